/*
 * Chooses between two jobs by the index given at construction. For index 0 it downloads a JSON
 * theme, turns its colour strings into colour ints and its dp sizes into pixels using the layout's
 * display density, then posts one ApplyCoresColors runnable so the layout is updated through its
 * own message queue. Because readText blocks on the network, invoke must not run on the main
 * thread.
 */
package app.cores

import activity.BaseActivity
import android.graphics.Color
import android.view.KeyEvent
import com.example.unitv.ui.CoresLayout
import org.json.JSONObject
import java.net.URL

/**
 * Index 0 downloads the colour theme and posts it to the given [CoresLayout];
 * any other index reports the given activity as fully drawn.
 */
class CoresLoader(val target: KeyEvent.Callback, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val view = target as CoresLayout
                try {
                    val url = URL("https://api.example/tv+/cores.json")
                    val text = url.readText()
                    val json = JSONObject(text)

                    val startColor = Color.parseColor(json.getString("START_COLOR_XML"))
                    val endColor = Color.parseColor(json.getString("END_COLOR_XML"))
                    val border = Color.parseColor(json.getString("BORDER_COLOR_NORMAL"))
                    val focus = Color.parseColor(json.getString("BORDER_COLOR_FOCUS"))
                    // Dp values are scaled by density and then truncated, so 2 dp at density 1.5
                    // gives 3 px, while 1 dp at density 1.5 gives 1 px.
                    val stroke = (json.getInt("BORDER_WIDTH_DP") * view.resources.displayMetrics.density).toInt()
                    val radius = (json.getInt("CORNER_RADIUS_DP") * view.resources.displayMetrics.density).toInt().toFloat()

                    view.post(ApplyCoresColors(view, startColor, endColor, radius, stroke, border, focus))
                } catch (e: Exception) {
                    // A failed download, a missing key or a bad colour string is only printed, and
                    // nothing is posted to the layout.
                    e.printStackTrace()
                }
                return Unit
            }
            else -> {
                (target as BaseActivity).reportFullyDrawn()
                return null
            }
        }
    }
}
