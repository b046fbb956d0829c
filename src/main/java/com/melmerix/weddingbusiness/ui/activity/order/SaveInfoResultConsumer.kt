/*
 * Consumes a save response and shows a success toast only when the code is "200".
 */
package com.melmerix.weddingbusiness.ui.activity.order

import com.fenvario.wx.library.utils.toast
import com.melmerix.weddingbusiness.model.ResultMessage
import io.reactivex.functions.Consumer

class SaveInfoResultConsumer<T>: Consumer<T>{
    override fun accept(it: T) {
        // The cast throws ClassCastException for any item that is not a ResultMessage.
        it as ResultMessage
        if (it.message.code == "200"){
            toast("保存成功")
        }
    }

}
