/*
 * Shows the bundled wallpaper at once, centre-cropped, and posts a ViewRunnable with code 18 to
 * run after construction. When the view is detached, it clears any Glide request bound to it.
 */
package com.example.unitv.activities

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.example.unitv.R
import tasks.ViewRunnable
import widget.BaseImageView

class BackgroundView(context: Context, attrs: AttributeSet) : BaseImageView(context, attrs, 0) {

    val baseUrl = ""

    /**
     * The time is read once, when the instance is created, so each instance asks for a distinct
     * URL.
     */
    var imageUrl = "http://api.example/tv+/tv+/api/FzApiFundo.php?t=${System.currentTimeMillis()}"

    init {
        scaleType = ScaleType.CENTER_CROP

        setImageResource(R.drawable.wallpaper)

        post(ViewRunnable(this, 18))
    }

    override fun onDetachedFromWindow() {
        try {
            Glide.clear(GlideDrawableImageViewTarget(this))
        } catch (ignored: Exception) { }
        super.onDetachedFromWindow()
    }
}
