package com.fenvario.wx.library.base.interfaces

/**
 * MVP presenter: lets go of its view when the view is destroyed.
 */
interface IBasePresenter {
    fun detachView()
}
