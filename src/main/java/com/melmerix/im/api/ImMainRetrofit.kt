package com.melmerix.im.api

import androidx.collection.ArrayMap
import com.fenvario.wx.library.net.RetrofitManager
import kotlin.reflect.KClass

/**
 * Being an object, one service cache serves the whole process.
 */
object ImMainRetrofit: RetrofitManager<ImApiService>() {

    /**
     * Holds one service per interface class, filled lazily by getApi.
     */
    val mApiMap = ArrayMap<KClass<*>, Any>()

    override fun getApiService()=ImApiService::class.java

    // cached service if present and of the right type, otherwise a freshly created one that gets cached
    inline fun <reified T : Any> getApi(): T = getApi(T::class)

    @JvmName("getApiOf")
    inline fun <reified T : Any> KClass<T>.getApi(): T = getApi(this)

    inline fun <reified T : Any> getApi(kClass: KClass<T>): T = mApiMap[kClass] as? T ?: retrofit.create(kClass.java).apply { mApiMap[kClass] = this }
}
