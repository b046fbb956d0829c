package com.fenvario.wx.library.base.interfaces

/**
 * Marker for the views a BasePresenter talks to.
 */
interface IBaseView
