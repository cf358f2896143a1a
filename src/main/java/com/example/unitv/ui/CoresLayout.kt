package com.example.unitv.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.cores.CoresLoader

/**
 * Frames its child in the colour theme, which is downloaded on a worker thread when it is created.
 */
class CoresLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    init {
        Thread { CoresLoader(this, 0)() }.start()
    }
}
