/*
 * Loads a URL into an ImageView through Glide, always decoded as a bitmap.
 */
package com.melmerix.weddingbusiness.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.load(url: String?) {
    Glide.with(this.context)
        .asBitmap()
        .load(url)
        .into(this)
}
