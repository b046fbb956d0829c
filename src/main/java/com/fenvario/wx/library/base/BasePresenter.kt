/*
 * Holds the presenter's view as a nullable reference that any caller may set or clear.
 */
package com.fenvario.wx.library.base

import com.fenvario.wx.library.base.interfaces.IBaseView

open class BasePresenter<V : IBaseView> {
    var mView: V? = null
}
