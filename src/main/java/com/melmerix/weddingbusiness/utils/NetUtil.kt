/*
 * Builds OkGo POST requests for the app's API and passes each response to a NetCallback; it also
 * cancels requests by tag, serialises objects to JSON and manages a per-FragmentManager
 * NetFragment. Every variant resolves the URL the same way and tags the request with cancelTag,
 * which defaults to the receiver string. It then runs an init block or adds key/value params, and
 * executes with the loading flag, a FragmentManager and the reified response class. The top-level
 * postRequest instead returns the configured request unexecuted.
 */
package com.melmerix.weddingbusiness.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest

/**
 * Each element is passed as a tag to OkGo.cancelTag on the shared client; an empty collection
 * cancels nothing.
 */
internal fun cancelNetworkByTag(tag: Collection<*>) {
    val okHttpClient = OkGo.getInstance().getOkHttpClient()
    tag.forEach { OkGo.cancelTag(okHttpClient, it) }
}

/**
 * Fragment overload: the fragment's childFragmentManager goes to NetCallback, or null when
 * fragment is null; init runs after tagging and before execute.
 */
inline fun <reified T> String.postRequest(
    fragment: Fragment?, showLoading: Boolean = false, noinline init: PostRequest<T>.() -> Unit,
    cancelTag: String = this,
    noinline call: ((Boolean, Response<T>) -> Unit)? = null,
) {
    val url = this;
    // Any string starting with "http" (so also "https") is used as a full URL; anything else, e.g.
    // "user/login", is appended to the fixed base after /api/.
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    // The default tag is the receiver before prefixing, so
    // cancelNetworkByTag(listOf("user/login")) targets a request started from "user/login".
    request.tag(cancelTag)
    request.init()
    request.execute(
        NetCallback(
            anyShow = showLoading,
            fragmentManager = fragment?.childFragmentManager,
            type = T::class.java,
            call = call
        )
    )
}

/**
 * Same as the fragment overload but passes the activity's supportFragmentManager.
 */
inline fun <reified T> String.postRequest(
    activity: FragmentActivity?, showLoading: Boolean = false,
    noinline init: PostRequest<T>.() -> Unit,
    cancelTag: String = this,
    noinline call: ((Boolean, Response<T>) -> Unit)? = null,
) {
    val url = this;
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    request.init()
    request.execute(
        NetCallback(
            anyShow = showLoading,
            fragmentManager = activity?.supportFragmentManager,
            type = T::class.java,
            call = call
        )
    )
}

inline fun <reified T> String.postRequests(
    activity: FragmentActivity?, showLoading: Boolean = false, params: Array<String>,
    cancelTag: String = this,
    noinline call: ((Boolean, Response<T>) -> Unit)? = null,
) {
    val url = this;
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    // The check runs after the request is built and tagged but before execute, so an odd count
    // throws without sending anything.
    if (params.size % 2 != 0) {
        throw IllegalArgumentException("params length must remainder 2")
    }
    // params holds key/value pairs one after another
    var index = 0
    // Example: ["id","5","name","a"] adds id=5 then name=a; index+1 stays in range because the
    // length was checked to be even.
    while (index < params.size) {
        request.params(params[index], params[index + 1])
        index += 2
    }
    request.execute(
        NetCallback(
            anyShow = showLoading,
            fragmentManager = activity?.supportFragmentManager,
            type = T::class.java,
            call = call
        )
    )
}

/**
 * Fragment version of postRequests, passing childFragmentManager.
 */
inline fun <reified T> String.postRequests(
    fragment: Fragment?, showLoading: Boolean = false, params: Array<String>,
    cancelTag: String = this,
    noinline call: ((Boolean, Response<T>) -> Unit)? = null,
) {
    val url = this;
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    if (params.size % 2 != 0) {
        throw IllegalArgumentException("params length must remainder 2")
    }
    // params holds key/value pairs one after another
    var index = 0
    while (index < params.size) {
        request.params(params[index], params[index + 1])
        index += 2
    }
    request.execute(
        NetCallback(
            anyShow = showLoading,
            fragmentManager = fragment?.childFragmentManager,
            type = T::class.java,
            call = call
        )
    )
}

/**
 * Uses separate failure and success callbacks; because init comes first, a trailing lambda binds
 * to successCall, not init.
 */
inline fun <reified T> String.postRequest(
    noinline init: PostRequest<T>.() -> Unit,
    activity: FragmentActivity?, showLoading: Boolean = false,
    cancelTag: String = this,
    noinline failCall: ((Response<T>) -> Unit)? = null,
    noinline successCall: ((Response<T>) -> Unit)? = null,
) {
    val url = this;
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    request.init()
    request.execute(
        NetCallback(
            fragmentManager = activity?.supportFragmentManager,
            anyShow = showLoading,
            type = T::class.java,
            failCall = failCall,
            successCall = successCall,
        )
    )
}

inline fun <reified T> String.postRequest(
    noinline init: PostRequest<T>.() -> Unit,
    fragment: Fragment?, showLoading: Boolean = false,
    cancelTag: String = this,
    noinline failCall: ((Response<T>) -> Unit)? = null,
    noinline successCall: ((Response<T>) -> Unit)? = null,
) {
    val url = this;
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    request.init()
    request.execute(
        NetCallback(
            fragmentManager = fragment?.childFragmentManager,
            anyShow = showLoading,
            type = T::class.java,
            failCall = failCall,
            successCall = successCall,
        )
    )
}

/**
 * Returns the tagged, initialised request without executing it or attaching a NetCallback; the
 * caller must execute it.
 */
inline fun <reified T> postRequest(
    url: String,
    cancelTag: String = url,
    init: PostRequest<T>.() -> Unit,
): PostRequest<T> {
    val request = if (url.startsWith("http")) {
        OkGo.post<T>(url)
    } else {
        OkGo.post<T>("http://203.0.113.10:52373/api/$url")
    }
    request.tag(cancelTag)
    request.init()
    return request
}

fun Any.toJson(): String {
    // Serialises with the Gson instance held by NetCallback.
    return NetCallback.netGson.toJson(this)
}

internal fun FragmentManager.netLife(): NetCallback.ITagOption {
    // The fixed tag means one lifecycle fragment per FragmentManager, reused on repeated calls.
    val last = findFragmentByTag("tag_att_net_life_dialog")
    if (last != null && last !is NetCallback.NetFragment) {//移除错误的
        // commitNow applies the transaction before returning, and AllowingStateLoss lets it run
        // even after state is saved.
        beginTransaction()
            .detach(last)
            .commitNowAllowingStateLoss()
    }
    return if (last is NetCallback.NetFragment) last
    else {
        val fragment = NetCallback.NetFragment()
        // Added without a container, so the fragment has no view; committing now makes it findable
        // by tag on the next call.
        beginTransaction()
            .add(fragment, "tag_att_net_life_dialog")
            .commitNowAllowingStateLoss()
        fragment
    }
}
