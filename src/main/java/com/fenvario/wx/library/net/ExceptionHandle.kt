/*
 * Maps a request failure to a user-facing message by its exception type; the first matching branch
 * wins.
 */
package com.fenvario.wx.library.net

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns a failed request into the text shown to the user.
 */
object ExceptionHandle {
    /**
     * An HTTP error shows its status code in the text, e.g. 500; any IllegalStateException is
     * reported as a parse error too.
     */
    @JvmStatic
    fun handleException(e: Throwable): String = when (e) {
        is SocketTimeoutException -> "网络连接超时，请稍后重试"
        is ConnectException, is UnknownHostException -> "网络连接失败，请检查网络"
        is HttpException -> "服务器异常(${e.code()})，请稍后重试"
        is JsonParseException, is IllegalStateException -> "数据解析错误"
        else -> "请求失败，请稍后重试"
    }
}
