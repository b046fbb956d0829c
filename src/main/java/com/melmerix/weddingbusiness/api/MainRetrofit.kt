/*
 * Hands out Retrofit API interfaces from one shared object: getApi creates each interface once
 * with retrofit, caches it in mApiMap, then reuses it.
 */
package com.melmerix.weddingbusiness.api

import androidx.collection.ArrayMap

import com.fenvario.wx.library.net.RetrofitManager

import kotlin.reflect.KClass

object MainRetrofit : RetrofitManager<ApiService>() {

    val mApiMap = ArrayMap<KClass<*>, Any>()

    // 优先取缓存的接口实例，没有则创建并缓存
    inline fun <reified T : Any> KClass<T>.getApi(): T = mApiMap[this] as? T ?: retrofit.create(java).apply {
            // Inside apply, this is the new instance, so this@getApi is needed to key it by
            // interface class.
            mApiMap[this@getApi] = this
        }

    override fun getApiService(): Class<ApiService> = ApiService::class.java

}
