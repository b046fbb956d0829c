// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) listener for messages received from other users.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onNewMessage(V2TIMMessage msg) {
    }
}
