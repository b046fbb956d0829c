package com.fenvario.wx.library.net.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting wb.server: when this Java system property names a server (e.g. http://127.0.0.1:8080),
 * requests for the backend's fixed addresses (203.0.113.x) go there instead, with the same path and
 * query. Without it the addresses stay.
 */
object ServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty("wb.server")?.let { HttpUrl.parse(it) }
        if (server == null || !request.url().host().startsWith("203.0.113.")) {
            return chain.proceed(request)
        }
        val url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
