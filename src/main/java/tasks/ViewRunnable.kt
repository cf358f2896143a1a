package tasks

import android.view.View
import com.bumptech.glide.b_2
import com.bumptech.glide.k_2
import com.example.unitv.activities.BackgroundView
import com.example.unitv.activities.LogoView
import widget.BaseImageView

/**
 * Index 18 loads the image of the given [BackgroundView], 19 that of the given [LogoView]; the
 * bundled image stays while it loads and when it fails.
 */
class ViewRunnable(val view: View, val index: Int) : Runnable {
    override fun run() {
        val url = when (index) {
            18 -> (view as BackgroundView).imageUrl
            19 -> (view as LogoView).imageUrl
            else -> return
        }
        val image = view as BaseImageView
        b_2.d(image.context).load(url).placeholder(image.drawable).dontAnimate().into(k_2(image))
    }
}
