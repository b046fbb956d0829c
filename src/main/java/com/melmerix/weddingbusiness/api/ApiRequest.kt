package com.melmerix.weddingbusiness.api

import android.annotation.SuppressLint
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * Calls the service api (cached in MainRetrofit) off the main thread, bound to host's lifecycle, and
 * hands the service and the result to onSuccess, or the failure to onError, on the main thread.
 */
@SuppressLint("CheckResult")
fun <S : Any, R> request(host: LifecycleProvider<*>, api: KClass<S>, onError: (Throwable) -> Unit,
                         call: (S) -> Observable<R>, onSuccess: (S, R) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val service = MainRetrofit.mApiMap[api] as? S ?: MainRetrofit.retrofit.create(api.java).also { MainRetrofit.mApiMap[api] = it }
    call(service).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(host.bindToLifecycle<R>())
        .subscribe({ onSuccess(service, it) }, { onError(it) })
}
