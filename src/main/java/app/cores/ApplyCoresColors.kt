package app.cores

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import com.example.unitv.ui.CoresLayout

/**
 * Gives the layout a gradient background with rounded corners and a border that takes the focus
 * colour while the layout has focus.
 */
class ApplyCoresColors(
    val view: CoresLayout,
    val startColor: Int,
    val endColor: Int,
    val radius: Float,
    val stroke: Int,
    val border: Int,
    val focus: Int
) : Runnable {
    override fun run() {
        view.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor)).apply {
            cornerRadius = radius
            val states = arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf())
            setStroke(stroke, ColorStateList(states, intArrayOf(focus, border)))
        }
    }
}
