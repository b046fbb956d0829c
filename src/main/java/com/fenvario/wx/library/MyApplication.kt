/*
 * Sets up process-wide services once the app starts. It stores the application context, makes the
 * image picker load through a Glide-based loader and initializes NoHttp. It also swaps Glide's
 * network loader for an OkHttp client that carries ServerInterceptor, and registers callbacks that
 * log activity creation, start and destruction.
 */
package com.fenvario.wx.library

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.fenvario.wx.library.net.interceptor.ServerInterceptor
import com.fenvario.wx.library.utils.GlideImageLoader
import com.lzy.imagepicker.ImagePicker
import com.yanzhenjie.nohttp.NoHttp
import okhttp3.OkHttpClient
import java.io.InputStream
import kotlin.properties.Delegates

abstract class MyApplication : Application() {
    companion object {

        private val TAG: String = "MyApplication"
        /**
         * Delegates.notNull makes reading this before onCreate assigns it throw
         * IllegalStateException, so code running earlier must not use it.
         */
        var context: Context by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        ImagePicker.getInstance().imageLoader = GlideImageLoader.getInstance()        //图片加载器
        NoHttp.initialize(this)  //NoHttp 初始化
        // Glide fetches pictures through OkHttp, so they follow wb.server like the other clients.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(ServerInterceptor).build()))
        // The callbacks object is a property initialized during construction, which runs before
        // onCreate, so it is already non-null here.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
    }

    /**
     * Only created, started and destroyed are logged, each with the activity's class name; the
     * remaining callbacks do nothing.
     */
    private val mActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {
            val cName = activity.componentName
            Log.d(TAG, "onStart: " + cName.className)
        }

        override fun onActivityDestroyed(activity: Activity) {
            val cName = activity.componentName
            Log.d(TAG, "onDestroy: " + cName.className)

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val cName = activity.componentName
            Log.d(TAG, "onCreated: " + cName.className)
        }


        override fun onActivityResumed(activity: Activity) {
        }


    }
}
