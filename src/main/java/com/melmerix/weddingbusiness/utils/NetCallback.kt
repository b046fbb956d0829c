/*
 * Turns OkGo request events into optional lambda calls and parses each body into the given type
 * with one shared Gson. onStart registers the request tag through netLife and, when anyShow is
 * set, calls loadingDialog(true). onSuccess or onError runs the matching lambda, then call, then
 * removes the tag. onFinish calls loadingDialog(false). NetFragment keeps such tags in a list and
 * passes any that remain to cancelNetworkByTag in onDestroy.
 */
package com.melmerix.weddingbusiness.utils

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melmerix.chenghunjiclient.dialog.loadingDialog
import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Vector

/**
 * 网络访问通用封装回调
 */
class NetCallback<T>(
    /**
     * 显示默认的加载动画
     */
    private val anyShow: Boolean,

    /**
     * 操作的fragment
     */
    fragmentManager: FragmentManager?,

    /**
     * 解析出的数据实体类型
     */
    private val type: Type,

    /**
     * 请求失败的回调
     */
    private val failCall: ((Response<T>) -> Unit)? = null,

    /**
     * 请求成功的回调
     */
    private val successCall: ((Response<T>) -> Unit)? = null,

    /**
     * 括号内参数是否成功和请求结果
     */
    private val call: ((Boolean, Response<T>) -> Unit)? = null,
) : AbsCallback<T>() {
    companion object {
        /**
         * 网络Gson缓存
         */
        val netGson = Gson()
    }

    /**
     * Held weakly, so each use goes through get() and is skipped once the manager has been
     * collected.
     */
    private val fragmentManager = WeakReference(fragmentManager)

    /**
     * 是否请求开始
     */
    private var isStart = false

    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>) {
        isStart = true
        fragmentManager.get()?.let {
            it.netLife().addTag(request.tag)
            if(anyShow) {
                it.loadingDialog(true)
            }
        }
    }

    override fun convertResponse(response: okhttp3.Response?): T? {
        // A missing response or body yields null instead of being parsed.
        val body = response?.body() ?: return null
        return netGson.fromJson(body.string(), type)
    }

    @CallSuper
    override fun onSuccess(response: Response<T>) {
        successCall?.invoke(response)
        call?.invoke(true, response)

        fragmentManager.get()?.let {
            // The tag is read back from the raw OkHttp request, so it must equal the one added in
            // onStart for the removal to match.
            it.netLife()?.removeTag(response.rawResponse?.request()?.tag())
        }
    }

    @CallSuper
    override fun onError(response: Response<T>) {
        failCall?.invoke(response)
        call?.invoke(false, response)

        fragmentManager.get()?.let {
            it.netLife()?.removeTag(response.rawResponse?.request()?.tag())
        }
    }

    override fun onFinish() {
        isStart = false
        fragmentManager.get()?.loadingDialog(false)
    }

    interface ITagOption {
        fun addTag(tag: Any?)
        fun removeTag(tag: Any?)
    }

    class NetFragment : Fragment(), ITagOption {
        /**
         * Vector methods are synchronized, and remove drops only the first equal tag, so a
         * duplicate tag needs one removal per add.
         */
        private val tagList = Vector<Any?>()

        override fun onDestroy() {
            // 页面销毁时取消仍在进行的请求
            if (tagList.isNotEmpty()) {
                cancelNetworkByTag(tagList)
            }
            super.onDestroy()
        }

        override fun addTag(tag: Any?) {
            tagList.add(tag)
        }

        override fun removeTag(tag: Any?) {
            tagList.remove(tag)
        }
    }
}
