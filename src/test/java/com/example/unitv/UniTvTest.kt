/*
 * Runs the app under Robolectric, with its http and https requests answered from an in-memory map
 * keyed by URL path. Tests start BaseActivity, take views from the main layout by child index, and
 * idle the main looper while the app's worker threads fetch. The map is shared by every test, so
 * each test writes or removes the paths it relies on.
 */
package com.example.unitv

import activity.BaseActivity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.ViewGroup
import app.cores.CoresLoader
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.example.unitv.activities.*
import com.example.unitv.ui.CoresLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileNotFoundException
import java.net.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UniTvTest {

    companion object {
        /** What the test serves, by path, for the app's own http and https URLs; the rest is not found. */
        @Suppress("UNCHECKED_CAST")
        val served: HashMap<String, ByteArray> = System.getProperties().getOrPut("unitv.served") {
            val handler = object : URLStreamHandler() {
                override fun openConnection(u: URL) = object : HttpURLConnection(u) {
                    override fun connect() {}
                    override fun disconnect() {}
                    override fun usingProxy() = false
                    // A path with no entry answers 404, and its stream throws
                    // FileNotFoundException, as a real HttpURLConnection does for a missing page.
                    override fun getResponseCode() = if (u.path in served) 200 else 404
                    override fun getInputStream() = served[u.path]?.inputStream() ?: throw FileNotFoundException("$u")
                }
            }
            // Returning null for other protocols leaves URL's default handlers in place.
            URL.setURLStreamHandlerFactory { if (it.startsWith("http")) handler else null }
            HashMap<String, ByteArray>()
        } as HashMap<String, ByteArray>

        const val THEME = """{"START_COLOR_XML":"#102030","END_COLOR_XML":"#405060","BORDER_COLOR_NORMAL":"#888888",
            "BORDER_COLOR_FOCUS":"#FFFFFF","BORDER_WIDTH_DP":3,"CORNER_RADIUS_DP":4}"""
    }

    private val looper = shadowOf(Looper.getMainLooper())

    private fun views(activity: BaseActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    private fun start() = views(Robolectric.buildActivity(BaseActivity::class.java).setup().get())

    /** Idles the main looper until [done], while the app's worker threads fetch. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds of 25 ms each, about five seconds, before the test fails.
        repeat(200) {
            if (done()) return
            Thread.sleep(25)
            looper.idle()
        }
        fail("timed out")
    }

    @Test
    fun startShowsEveryViewAndReportsFullyDrawn() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val root = views(activity)
        assertTrue(root.getChildAt(0) is BackgroundView && root.getChildAt(1) is LogoView && root.getChildAt(2) is BannerWebView)
        val qr = (root.getChildAt(3) as CoresLayout).getChildAt(0) as QRCodeView
        assertTrue((0..3).all { root.getChildAt(it).isShown } && qr.isShown)
        assertEquals("https://api.example/tv+/api/qr.php", shadowOf(qr).lastLoadedUrl)
        assertTrue(shadowOf(activity).reportFullyDrawn)
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun themeFramesTheQrCodeInPixelsAndFocusColour() {
        served["/tv+/cores.json"] = THEME.toByteArray()
        val cores = start().getChildAt(3) as CoresLayout
        idleUntil { cores.background != null }
        val background = cores.background as GradientDrawable
        assertArrayEquals(intArrayOf(Color.parseColor("#102030"), Color.parseColor("#405060")), background.colors)
        // At hdpi the scale is 1.5, so the 4 dp radius becomes 6 px and the 3 dp border becomes
        // 4.5 px, which the drawable holds as the whole pixel 4.
        assertEquals(6f, background.cornerRadius)
        val stroke = shadowOf(background)
        assertEquals(4, stroke.strokeWidth)
        // #888888 and #FFFFFF are Color.GRAY and Color.WHITE; the empty state set gives the normal
        // border and state_focused gives the focus colour.
        assertEquals(Color.GRAY, stroke.strokeColorStateList.getColorForState(intArrayOf(), 0))
        assertEquals(Color.WHITE, stroke.strokeColorStateList.getColorForState(intArrayOf(android.R.attr.state_focused), 0))
    }

    @Test
    fun badThemeColourLeavesBackgroundAsItWas() {
        served["/tv+/cores.json"] = THEME.replace("#102030", "bluish").toByteArray()
        val cores = start().getChildAt(3) as CoresLayout
        // An unparsable colour leaves nothing to wait for, so the loader runs here on the test
        // thread and the posted work is drained before checking.
        CoresLoader(cores, 0)()
        looper.idle()
        assertNull(cores.background)
    }

    @Test
    fun wallpaperShowsServedImageAndLogoKeepsBundledOneWhenFetchFails() {
        served["/tv+/tv+/api/FzApiFundo.php"] = File("src/main/res/drawable/logo.png").readBytes()
        // Removing the logo path makes its fetch answer 404 even if another test served it.
        served.remove("/tv+/tv+/api/FzApiLogo.php")
        val controller = Robolectric.buildActivity(BaseActivity::class.java).create()
        val root = views(controller.get())
        val wallpaper = root.getChildAt(0) as BackgroundView
        val logo = root.getChildAt(1) as LogoView
        assertEquals(16, wallpaper.drawable.intrinsicWidth)
        assertEquals(4, logo.drawable.intrinsicWidth)
        controller.start().resume().visible()
        idleUntil { GlideDrawableImageViewTarget(wallpaper).request?.isComplete == true && GlideDrawableImageViewTarget(logo).request?.isFailed == true }
        // The served bytes are the bundled logo file, so the wallpaper now has the logo's width of
        // 4, while the logo keeps its placeholder.
        assertEquals(4, wallpaper.drawable.intrinsicWidth)
        assertEquals(4, logo.drawable.intrinsicWidth)
    }

    @Test
    fun bannerLoadsWithTimestampAndReloadsAfterErrorAndPause() {
        val banner = start().getChildAt(2) as BannerWebView
        val page = shadowOf(banner.webView)
        assertTrue(page.lastLoadedUrl.startsWith("https://api.example/tv+/api/backdrop.php?t="))
        banner.setCustomUrl("https://api.example/b.php?x=1")
        val failed = page.lastLoadedUrl
        assertTrue(failed.startsWith("https://api.example/b.php?x=1&t="))
        banner.webView.webViewClient.onReceivedError(banner.webView, -2, "offline", failed)
        // Four seconds is short of the 5000 ms delay, so the URL is still the failed one; the next
        // second reaches the delay, and the reload carries a new timestamp.
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(failed, page.lastLoadedUrl)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(page.lastLoadedUrl != failed && page.lastLoadedUrl.startsWith("https://api.example/b.php?x=1&t="))
    }
}
