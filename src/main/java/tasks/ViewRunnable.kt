package tasks

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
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
        Glide.with(image.context).load(url).placeholder(image.drawable).dontAnimate().into(GlideDrawableImageViewTarget(image))
    }
}
