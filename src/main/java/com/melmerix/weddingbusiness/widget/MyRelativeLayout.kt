package com.melmerix.weddingbusiness.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The picture area of a dynamic's detail page.
 */
class MyRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs)
