/*
 * Adds the fixed params to every GET URL as query parameters and to every form-encoded POST body.
 * A null or empty map, other methods and non-form POST bodies leave the request as it is, and the
 * result is then passed down the chain.
 */
package com.fenvario.wx.library.net.interceptor

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * desc:固定参数拦截器
 */
class ParameterInterceptor(
    private var params: HashMap<String, String>?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val method = request.method()
        params?.run {
            if (this.isNotEmpty()) {
                // Each branch yields a request that replaces the local one, and for GET
                // addQueryParameter appends, so a name already in the URL ends up twice.
                request = if (method == "GET") {
                    val httpBuilder = request.url()
                            .newBuilder()
                            .scheme(request.url().scheme())
                            .host(request.url().host())
                    if (this.isNotEmpty()) {
                        for ((key, value) in this) {
                            httpBuilder.addQueryParameter(key, value)
                        }
                    }
                    request = request.newBuilder()
                            .method(request.method(), request.body())
                            .url(httpBuilder.build())
                            .build()
                    request
                } else if (method == "POST") {
                    if (request.body() is FormBody) {
                        // The fixed fields go in first and the original fields follow in their
                        // original order, so the new body holds both and keeps any duplicate
                        // names.
                        val newFormBody = FormBody.Builder()
                        //固定参数的配置
                        if (this.isNotEmpty()) {
                            for ((key, value) in this) {
                                // addEncoded takes values as already URL-encoded, and the old
                                // fields are copied with encodedName and encodedValue so that they
                                // are not encoded a second time.
                                newFormBody.addEncoded(key, value)
                            }
                        }
                        newFormBody.build()
                        //已有参数的添加
                        val oldFormBody = request.body() as FormBody
                        if (oldFormBody.size() != 0) {
                            for (i in 0 until oldFormBody.size()) {
                                newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i))
                            }
                        }
                        //补全请求的body
                        request = request.newBuilder()
                                .post(newFormBody.build())
                                .build()
                    }
                    request
                } else {
                    request
                }
            }
        }
        return chain.proceed(request)
    }

}
