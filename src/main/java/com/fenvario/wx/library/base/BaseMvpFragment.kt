/*
 * Fragment counterpart of BaseMvpActivity: the presenter is created in onActivityCreated and
 * detached in onDestroyView. Its lifetime therefore follows the fragment's view, not the fragment
 * itself; loading and error hooks do nothing.
 */
package com.fenvario.wx.library.base

import android.content.Context
import android.os.Bundle
import com.fenvario.wx.library.base.interfaces.IBasePresenter
import com.fenvario.wx.library.base.interfaces.IView
import com.trello.rxlifecycle2.LifecycleTransformer

abstract class BaseMvpFragment<P : IBasePresenter> : BaseFragment(),
        IView<P> {

    override fun getContext(): Context? {
        // Naming BaseFragment resolves the clash between the fragment's getContext and the one
        // IView declares.
        return super<BaseFragment>.getContext()
    }

    override fun showLoading() {


    }

    override fun dismissLoading() {
       }

    override fun showError(msg: String, errorCode: Int) {
        // TODO: 显示错误弹框

    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }


}
