// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) result callback.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
