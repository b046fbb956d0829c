/*
 * Extension helpers that run a Retrofit service call through RxJava for an activity, fragment or
 * dialog fragment. Each one takes the service proxy from MainRetrofit.mApiMap, keyed by its
 * KClass, and hands it to the caller's lambda to build the Observable. The stream subscribes on
 * the IO scheduler, delivers on the main thread, and is composed with the owner's bindToLifecycle
 * before success or the optional error callback runs. The KClass-receiver variants take the owner
 * as the life argument.
 */
package com.melmerix.weddingbusiness.api

import android.annotation.SuppressLint
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * 使用这种方式,返回值可不做更改,错误处理需单独做
 */
@SuppressLint("CheckResult")
inline fun <reified T : Any, R> KClass<T>.request(
    request: (api: T) -> Observable<R>,
    life: BaseActivity,
    noinline error: ((Throwable) -> Unit)? = null,
    noinline success: ((R) -> Unit)
) {
    // Reuse the cached service instance, or create and cache it
    request(
        MainRetrofit.mApiMap[this] as? T ?: MainRetrofit.retrofit.create<T>(java).also { MainRetrofit.mApiMap[this] = it }
    ).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(life.bindToLifecycle())
        .subscribe({
            // Runs on the main thread because of the observeOn call above.
            success(it)
        }, {
            error?.invoke(it)
        })
}

inline fun <reified T : Any, R> BaseActivity.request(clazz: KClass<T>, request: (api: T) -> Observable<R>,
                                noinline error: ((Throwable) -> Unit)? = null,
                                noinline success: ((R) -> Unit)) {
    // Here `request` is the lambda parameter, not this function, so the call builds the Observable
    // from the service. If the cached entry is not a T, a new proxy is created and replaces it.
    request(MainRetrofit.mApiMap[clazz] as? T ?: MainRetrofit.retrofit.create(clazz.java).also {
        MainRetrofit.mApiMap[clazz] = it
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe({
                       success(it)
                   }, {
                       // When error is null, the failure stops here and never reaches RxJava's
                       // global error handler, because an onError consumer is always passed.
                       error?.invoke(it)
                   })
}

inline fun <reified T : Any, R> BaseFragment.request(clazz: KClass<T>, request: (api: T) -> Observable<R>,
                                noinline error: ((Throwable) -> Unit)? = null,
                                noinline success: ((R) -> Unit)) {
    request(MainRetrofit.mApiMap[clazz] as? T ?: MainRetrofit.retrofit.create(clazz.java).also {
        MainRetrofit.mApiMap[clazz] = it
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe({
                       success(it)
                   }, {
                       error?.invoke(it)
                   })
}

/**
 * The flow matches the BaseActivity version, with a dialog fragment as the lifecycle owner.
 */
inline fun <reified T : Any, R> AbsDialogFragment.request(clazz: KClass<T>, request: (api: T) -> Observable<R>,
                                     noinline error: ((Throwable) -> Unit)? = null,
                                     noinline success: ((R) -> Unit)) {
    request(MainRetrofit.mApiMap[clazz] as? T ?: MainRetrofit.retrofit.create(clazz.java).also {
        MainRetrofit.mApiMap[clazz] = it
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .subscribe({
                       success(it)
                   }, {
                       error?.invoke(it)
                   })
}

/**
 * The flow matches the KClass variant above, but binds to a fragment's lifecycle.
 */
@SuppressLint("CheckResult")
inline fun <reified T : Any, R> KClass<T>.request(
    request: (api: T) -> Observable<R>,
    life: BaseFragment,
    noinline error: ((Throwable) -> Unit)? = null,
    noinline success: ((R) -> Unit)
) {
    request(
        MainRetrofit.mApiMap[this] as? T ?: MainRetrofit.retrofit.create<T>(java).also { MainRetrofit.mApiMap[this] = it }
    ).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(life.bindToLifecycle())
        .subscribe({
                       success(it)
                   }, {
                       error?.invoke(it)
                   })
}
