package com.fenvario.wx.library.base.interfaces

import android.content.Context
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * MVP view: the screen that owns a presenter of type P.
 */
interface IView<P : IBasePresenter> {
    var mPresenter: P

    fun initPresenter()

    fun getContext(): Context?

    fun showLoading()

    fun dismissLoading()

    fun showError(msg: String, errorCode: Int)

    fun <T> bindLifecycle(): LifecycleTransformer<T>
}
