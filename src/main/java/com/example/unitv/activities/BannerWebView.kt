/*
 * Wraps a transparent WebView that takes no input, fills a vertical LinearLayout and loads a
 * banner page. Each load appends the current time as the t parameter, so the URL differs from the
 * previous one. setCustomUrl replaces the source and reloads at once, and detaching stops the page
 * and pauses the WebView.
 */
package com.example.unitv.activities

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import web.BannerWebClient

class BannerWebView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs, 0) {

    val webView = WebView(context)
    var sourceUrl: String = "https://api.example/tv+/api/backdrop.php"

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.TRANSPARENT)

        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        webView.apply {
            setBackgroundColor(Color.TRANSPARENT)

            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
            // Returning true consumes every touch, so the page never receives taps or scrolls.
            setOnTouchListener { _, _ -> true }

            overScrollMode = OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            webViewClient = BannerWebClient(this@BannerWebView)
        }

        reloadWithTimestamp()
    }

    fun reloadWithTimestamp() {
        val timestamp = System.currentTimeMillis()
        val finalUrl = StringBuilder().apply {
            append(sourceUrl)
            // For example, a source of page.php becomes page.php?t=<millis>, while page.php?id=1
            // becomes page.php?id=1&t=<millis>.
            if (sourceUrl.contains("?")) append("&t=") else append("?t=")
            append(timestamp)
        }.toString()

        Log.d("BannerWebView", "Carregando P\u00e1gina: $finalUrl")
        webView.loadUrl(finalUrl)
    }

    override fun onDetachedFromWindow() {
        try {
            webView.apply {
                stopLoading()
                // Loading about:blank drops the current page before onPause suspends the WebView,
                // and any exception is swallowed so detaching still completes.
                loadUrl("about:blank")
                onPause()
            }
        } catch (e: Exception) {
        }
        super.onDetachedFromWindow()
    }

    fun setCustomUrl(url: String) {
        sourceUrl = url
        reloadWithTimestamp()
    }
}
