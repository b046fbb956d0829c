/*
 * Gives the image picker one shared loader that draws each picked file from its path through
 * Glide, tied to the activity's lifecycle.
 */
package com.fenvario.wx.library.utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lzy.imagepicker.loader.ImageLoader
import java.io.File

/** The image picker's loader, drawing local files with Glide. */
class GlideImageLoader private constructor() : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        // Width and height are not passed on, so Glide sizes the image to the ImageView.
        Glide.with(activity).load(File(path)).into(imageView)
    }

    override fun clearMemoryCache() {
    }

    companion object {
        /**
         * Created on the first getInstance call; lazy's default mode synchronizes that creation.
         */
        private val sInstance by lazy { GlideImageLoader() }

        @JvmStatic
        fun getInstance() = sInstance
    }
}
