/*
 * Builds one Retrofit API proxy per interface class, caches it in ImMainRetrofit.mApiMap, and runs
 * a caller-chosen call on it as an RxJava request tied to a screen's lifecycle. Each of the five
 * overloads follows the same path: look up or create the proxy, call the supplied function on it
 * to get an Observable, do the work on the IO scheduler, and deliver to success or error on the
 * main thread. The overloads differ only in which host gives the lifecycle binding: an activity, a
 * fragment or a dialog fragment, given either as the receiver or as the life argument.
 */
package com.melmerix.im.api

import android.annotation.SuppressLint
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass

@SuppressLint("CheckResult")
inline fun <reified T : Any, R> KClass<T>.request(function: T.()-> Observable<R>, life: BaseActivity, noinline error: ((t: Throwable) -> Unit)? = null, noinline success: (msg:R) -> Unit) {
    // The proxy is looked up by class. If no entry exists, or the entry is not a T, a new proxy is
    // built and stored, so later calls for the same interface reuse it.
    val retrofitApi = ImMainRetrofit.mApiMap[this] as? T ?: let {
        val retrofitApi = ImMainRetrofit.retrofit.create(this.java)
        ImMainRetrofit.mApiMap[this] = retrofitApi
        retrofitApi
    }
    // subscribeOn applies upstream wherever it sits in the chain. The request therefore runs on IO
    // even though observeOn comes first, and both callbacks run on the main thread.
    retrofitApi.function()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(life.bindToLifecycle())
        .subscribe({
                success.invoke(it)
        }, {
            // An onError lambda is always passed, so when error is null a failure is dropped
            // quietly instead of reaching RxJava's undelivered-error handling.
            error?.invoke(it)
        })
}

/**
 * Uses the receiving activity as the lifecycle host; otherwise the same as the KClass-receiver
 * form.
 */
inline fun <reified T : Any, R> BaseActivity.request(clazz: KClass<T>, function: T.()-> Observable<R>, noinline error: ((t: Throwable) -> Unit)? = null, noinline success: (msg:R) -> Unit){
    val retrofitApi = ImMainRetrofit.mApiMap[clazz] as? T ?: let {
        val retrofitApi = ImMainRetrofit.retrofit.create(clazz.java)
        ImMainRetrofit.mApiMap[clazz] = retrofitApi
        retrofitApi
    }
    retrofitApi.function()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe({
            success.invoke(it)
        }, {
            error?.invoke(it)
        })
}

/**
 * Uses the receiving fragment as the lifecycle host.
 */
inline fun <reified T : Any, R> BaseFragment.request(clazz: KClass<T>, function: T.()-> Observable<R>, noinline error: ((t: Throwable) -> Unit)? = null, noinline success: (msg:R) -> Unit){
    val retrofitApi = ImMainRetrofit.mApiMap[clazz] as? T ?: let {
        val retrofitApi = ImMainRetrofit.retrofit.create(clazz.java)
        ImMainRetrofit.mApiMap[clazz] = retrofitApi
        retrofitApi
    }
    retrofitApi.function()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe({
            success.invoke(it)
        }, {
            error?.invoke(it)
        })
}

/**
 * Uses the receiving dialog fragment as the lifecycle host.
 */
inline fun <reified T : Any, R> AbsDialogFragment.request(clazz: KClass<T>, function: T.()-> Observable<R>, noinline error: ((t: Throwable) -> Unit)? = null, noinline success: (msg:R) -> Unit){
    val retrofitApi = ImMainRetrofit.mApiMap[clazz] as? T ?: let {
        val retrofitApi = ImMainRetrofit.retrofit.create(clazz.java)
        ImMainRetrofit.mApiMap[clazz] = retrofitApi
        retrofitApi
    }
    retrofitApi.function()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(this.bindToLifecycle())
        .subscribe({
            success.invoke(it)
        }, {
            error?.invoke(it)
        })
}

/**
 * Uses life, a fragment, as the lifecycle host, with the API class as the receiver.
 */
@SuppressLint("CheckResult")
inline fun <reified T : Any, R> KClass<T>.request(function: T.()-> Observable<R>, life: BaseFragment, noinline error: ((t: Throwable) -> Unit)? = null, noinline success: (msg:R) -> Unit) {
    val retrofitApi = ImMainRetrofit.mApiMap[this] as? T ?: let {
        val retrofitApi = ImMainRetrofit.retrofit.create(this.java)
        ImMainRetrofit.mApiMap[this] = retrofitApi
        retrofitApi
    }
    retrofitApi.function()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(life.bindToLifecycle())
        .subscribe({
            success.invoke(it)
        }, {
            error?.invoke(it)
        })
}
