/*
 * Adds the presenter lifecycle to BaseActivity: after the base onCreate builds the views, it calls
 * initPresenter and then initData. On destroy it runs the base teardown, then detaches the
 * presenter; loading and error hooks are empty.
 */
package com.fenvario.wx.library.base

import android.content.Context
import android.os.Bundle
import com.fenvario.wx.library.base.interfaces.IBasePresenter
import com.fenvario.wx.library.base.interfaces.IView
import com.trello.rxlifecycle2.LifecycleTransformer

abstract class BaseMvpActivity<P : IBasePresenter> : BaseActivity(),
        IView<P> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        // Runs after initPresenter so data loading can use the presenter.
        initData()
    }

    override fun getContext(): Context? {
        return this
    }

    override fun showLoading() {
    }

    override fun showError(msg: String, errorCode: Int) {
        // TODO: 显示错误弹框

    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        // Delegates to RxAppCompatActivity, so streams using it end with the activity's lifecycle.
        return bindToLifecycle()
    }
}
