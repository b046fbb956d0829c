/*
 * Wraps TUIKit login and logout so callers pass only a user id. Success is ignored and failures
 * show the error message as a short toast, so callers cannot tell when either call has finished.
 */
package com.melmerix.im.util

import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

object TxImUtil {

    fun login(userId: String) {
        // The signature passed to TUIKit is built from the same user id.
        TUIKit.login(userId, GenerateTestUserSig.genTestUserSig(userId), object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {}

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                ToastUtil.toastShortMessage(errMsg)
            }
        })
    }

    fun logout() {
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {}

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                ToastUtil.toastShortMessage(errMsg)
            }
        })
    }

}
