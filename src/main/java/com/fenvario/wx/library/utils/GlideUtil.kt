/*
 * Static Glide helpers load a URL, a file or a resource id into an ImageView, optionally with a
 * centre crop and a placeholder or with a blur. Other helpers cancel a view's load or empty
 * Glide's memory cache. Every load requests a Drawable and passes the shared SKIP_MEMORY_CACHE
 * flag. ImageView.load goes through the URL variant using the view's own context.
 */
package com.fenvario.wx.library.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File

class GlideUtil {

    companion object {

        /**
         * The false value keeps Glide's memory cache in use for every load here; setting it true
         * would bypass that cache for all of them at once.
         */
        private const val SKIP_MEMORY_CACHE = false

        /**
         * A single blur instance with radius 40 is shared by every displayBlur call.
         */
        private var sBlurTransformation: BlurTransformation = BlurTransformation(40)

        fun display(context: Context, url: String?, iv: ImageView) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .skipMemoryCache(SKIP_MEMORY_CACHE)
                    .into(iv)
        }

        /**
         * errorRes is passed as the placeholder, so it is shown while the request is still
         * loading.
         */
        fun displayWithError(context: Context, url: String?, iv: ImageView, errorRes: Int) {
            val options: RequestOptions = RequestOptions()
                    .centerCrop()
                    .placeholder(errorRes)

            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .skipMemoryCache(SKIP_MEMORY_CACHE)
                    .apply(options).into(iv)
        }

        fun display(context: Context, file: File, iv: ImageView) {
            Glide.with(context)
                    .asDrawable()
                    .load(file)
                    .skipMemoryCache(SKIP_MEMORY_CACHE)
                    .into(iv)
        }

        fun display(context: Context, res: Int, iv: ImageView) {
            Glide.with(context)
                    .asDrawable()
                    .load(res)
                    .skipMemoryCache(SKIP_MEMORY_CACHE)
                    .into(iv)
        }

        fun clear(context: Context, iv: ImageView) {
            Glide.with(context).clear(iv)
        }

        fun clearMemory(context: Context) {
            Glide.get(context).clearMemory()
        }

        fun displayBlur(context: Context, url: String?, iv: ImageView) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .skipMemoryCache(SKIP_MEMORY_CACHE)
                    .apply(RequestOptions.bitmapTransform(sBlurTransformation))
                    .into(iv)
        }
    }
}

fun ImageView.load(url: String?) {
    GlideUtil.display(context, url, this)
}
