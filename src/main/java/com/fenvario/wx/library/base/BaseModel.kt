package com.fenvario.wx.library.base

import io.reactivex.disposables.CompositeDisposable

/**
 * model基类
 */
open class BaseModel {

    /**
     * Lazy, so the container is created on first access only.
     */
    val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
}
