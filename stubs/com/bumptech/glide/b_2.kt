// Stand-in for the app's renamed copy of Glide's request manager: hands on to Glide 3.7.0.
package com.bumptech.glide

import android.content.Context

class b_2(private val manager: RequestManager) {

    fun load(url: String) = manager.load(url)

    fun l(target: k_2) = Glide.clear(target)

    companion object {
        fun d(context: Context) = b_2(Glide.with(context))
    }
}
