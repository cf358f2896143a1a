package web

import android.webkit.WebViewClient

/**
 * Keeps the QR page and its links in the view.
 */
class QrWebClient : WebViewClient()
