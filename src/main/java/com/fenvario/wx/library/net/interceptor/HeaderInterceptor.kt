/*
 * Signs POST requests with an Authorization header computed from their plain form fields, while
 * other methods and other body types pass through unchanged. intercept copies the fields of a
 * FormBody or MultipartBody into a map while rebuilding the body. addHeader then hashes the map's
 * Gson JSON together with the two companion constants.
 */
package com.fenvario.wx.library.net.interceptor

import android.util.Base64
import com.fenvario.wx.library.utils.MD5Util
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.util.IdentityHashMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * desc:头部拦截器
 */
class HeaderInterceptor(
    private var headers: HashMap<String, String>?
) : Interceptor {

    private val mGson = Gson()

    private fun addHeader(builder: Request.Builder, map: Map<String, String>): Request.Builder {
        // The result is Base64 of APP_KEY, a colon and the MD5 of "APP_KEY=PRIVATE_KEY:" plus the
        // map's JSON, so the order of the fields changes the hash.
        val appKey = "${APP_KEY}:${MD5Util.md5("$APP_KEY=$PRIVATE_KEY:${mGson.toJson(map)}")}"
        builder.addHeader("Authorization", "Basic " + Base64.encodeToString(appKey.toByteArray(), Base64.NO_WRAP))
        return builder
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method() != "POST") {
            return chain.proceed(request)
        }
        val body = request.body()

        // 普通的post请求的处理
        if (body is FormBody) {
            val newFBodyBuilder = FormBody.Builder()
            // Identity keys keep repeated names apart when their String instances differ, and the
            // iteration order, which is also the rebuilt form's order, need not match the
            // original.
            val newBodyMap: Map<String, String> = IdentityHashMap()
            for (i in 0 until body.size()) {
                (newBodyMap as IdentityHashMap)[body.name(i)] = body.value(i)
            }
            val set = newBodyMap.entries
            for ((key, value) in set) {
                newFBodyBuilder.add(key, value)
            }
            val builder = request.newBuilder()
            return chain.proceed(addHeader(builder, newBodyMap).post(newFBodyBuilder.build()).build())
        }

        // 上传文件的处理
        if (body is MultipartBody) {
            // Insertion order, so the signed JSON follows the parts' order.
            val newBodyMap: Map<String, String> = LinkedHashMap()
            val multibodyBuilder = MultipartBody.Builder()
            // Each original part is added back unchanged, but the new body's type is always FORM.
            multibodyBuilder.setType(MultipartBody.FORM)
            body.parts().forEach {
                multibodyBuilder.addPart(it)
                val disposition = it.headers()?.get("Content-Disposition")
                if (disposition != null) {
                    var key: String? = null
                    //判断是否存在文件名。若存在，则不放入newBodyMap中
                    key = if (!disposition.contains("; filename=")) {
                        // The key keeps everything after "form-data; name=", including any quotes,
                        // and parts that name a filename are left out of the signature.
                        disposition.replace("form-data; name=", "")
                    } else {
                        null
                    }
                    if (key != null) {
                        val requestBody = it.body()
                        val buffer = Buffer()
                        // Falls back to UTF-8 when the part has no content type or its type names
                        // no charset.
                        val charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8)
                                ?: StandardCharsets.UTF_8
                        requestBody.writeTo(buffer)
                        val value: String = buffer.readString(charset)
                        (newBodyMap as LinkedHashMap)[key] = value
                    }
                }
            }
            val builder = request.newBuilder()
            return chain.proceed(addHeader(builder, newBodyMap).post(multibodyBuilder.build()).build())
        }

        return chain.proceed(request)
    }

    companion object {
        const val APP_KEY = "AppKey"
        const val PRIVATE_KEY = "PrivateKey"
    }

}
