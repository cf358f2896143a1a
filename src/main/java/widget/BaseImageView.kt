/*
 * An open ImageView subclass that passes its three constructor arguments straight through.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class BaseImageView(context: Context, attrs: AttributeSet, defStyleAttr: Int) : ImageView(context, attrs, defStyleAttr)
