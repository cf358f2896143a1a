package com.example.unitv.activities

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.b_2
import com.bumptech.glide.k_2
import com.example.unitv.R
import tasks.ViewRunnable
import widget.BaseImageView

class BackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseImageView(context, attrs, 0) {

    val baseUrl = ""

    /**
     * The millisecond timestamp is fixed at construction, so each instance uses a different URL.
     */
    var imageUrl = "http://api.example/tv+/tv+/api/FzApiFundo.php?t=${System.currentTimeMillis()}"

    init {
        scaleType = ScaleType.CENTER_CROP

        // The bundled wallpaper is set first so something shows before the posted task runs.
        setImageResource(R.drawable.wallpaper)

        post(ViewRunnable(this, 18))
    }

    override fun onDetachedFromWindow() {
        try {
            b_2.d(context).l(k_2(this))
        } catch (ignored: Exception) { }
        super.onDetachedFromWindow()
    }
}
