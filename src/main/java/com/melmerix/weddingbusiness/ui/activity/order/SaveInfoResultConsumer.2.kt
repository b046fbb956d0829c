package com.melmerix.weddingbusiness.ui.activity.order

import com.fenvario.wx.library.utils.toast
import com.melmerix.weddingbusiness.model.ResultMessage
import io.reactivex.functions.Consumer

class SaveInfoResultConsumer : Consumer<Any> {
    override fun accept(any: Any) {
        // Any payload other than ResultMessage throws ClassCastException here.
        val message = (any as ResultMessage).message
        // Only code "200" shows a toast. Other codes pass silently.
        if (message.code == "200") {
            toast("保存成功")
        }
    }
}
