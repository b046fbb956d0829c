// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) hook that draws custom messages in the message list.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
