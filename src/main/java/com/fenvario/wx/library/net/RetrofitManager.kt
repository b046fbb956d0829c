/*
 * Builds, on first use, one Retrofit client per manager instance with fixed timeouts and two
 * interceptors, and from it the service interface a subclass names in getApiService. apiService,
 * apiService_2, getApiService2 and mainApiService all return that one lazily created service,
 * while create builds any other interface on the same client.
 */
package com.fenvario.wx.library.net

import com.fenvario.wx.library.net.interceptor.HeaderInterceptor
import com.fenvario.wx.library.net.interceptor.ServerInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit for the backend's api/ root (form posts signed by HeaderInterceptor, Gson bodies,
 * RxJava 2 Observables), and the service S of the subclass.
 */
abstract class RetrofitManager<S : Any> {

    val retrofit: Retrofit by lazy {
        // Interceptors run in the order added, so HeaderInterceptor handles the request before
        // ServerInterceptor may rewrite its host.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(null))
            .addInterceptor(ServerInterceptor)
            .build()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Renames the getter for Java as apiServiceInstance(), since a getter named getApiService()
     * would clash with the abstract method below.
     */
    @get:JvmName("apiServiceInstance")
    val apiService: S by lazy { retrofit.create(getApiService()) }

    val apiService_2: S
        get() = apiService

    fun getApiService2(): S = apiService

    val mainApiService: S
        get() = apiService

    abstract fun getApiService(): Class<S>

    /**
     * Reified, so the interface class comes from the type argument; each call makes a new proxy
     * instead of reusing one like apiService.
     */
    inline fun <reified T> create(): T = retrofit.create(T::class.java)

    companion object {
        // Ends with a slash, which Retrofit requires of a base URL that has a path.
        const val BASE_URL = "http://203.0.113.10:52373/api/"
    }
}
