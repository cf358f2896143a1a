/*
 * A WebView that loads a fixed QR page as soon as it is built. It is configured so it never takes
 * focus, clicks or accessibility traversal, and it is drawn over a transparent background.
 */
package com.example.unitv.activities

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import web.QrWebClient

class QRCodeView(
    context: Context, attrs: AttributeSet
) : WebView(context, attrs) {

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false
        isLongClickable = false
        isEnabled = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            loadsImagesAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true

            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            // LOAD_NO_CACHE makes every load fetch the page from the network instead of reusing a
            // cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            // A fixed textZoom of 100 renders the page text at its own size.
            textZoom = 100
        }

        webChromeClient = WebChromeClient()
        webViewClient = QrWebClient()
        setBackgroundColor(Color.TRANSPARENT)

        Log.d("QRCodeView", "Carregando QR: https://api.example/tv+/api/qr.php")
        loadUrl("https://api.example/tv+/api/qr.php")
    }
}
