// Stand-in for the app's renamed copy of Glide's image view target: hands on to Glide 3.7.0.
package com.bumptech.glide

import android.widget.ImageView
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget

class k_2(view: ImageView) : GlideDrawableImageViewTarget(view)
