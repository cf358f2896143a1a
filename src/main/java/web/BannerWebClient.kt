package web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.unitv.activities.BannerWebView

/**
 * When the banner's page fails to load, it is loaded again after a pause with a fresh timestamp.
 */
class BannerWebClient(val banner: BannerWebView) : WebViewClient() {

    // Called only for errors of the page itself, not of what it embeds.
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        banner.postDelayed({ banner.reloadWithTimestamp() }, 5000)
    }
}
