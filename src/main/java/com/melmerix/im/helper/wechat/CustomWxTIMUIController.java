/*
 * Builds the WeChat card: it inflates custom_message_wx, attaches it to the bubble, and writes the
 * sender name and WeChat number into one text view.
 */
package com.melmerix.im.helper.wechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.melmerix.im.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomWxTIMUIController {
    public static void onDraw(ICustomMessageViewGroup parent, CustomCommonMsgBean data) {
        View view = LayoutInflater.from(MyApplication.Companion.getContext()).inflate(R.layout.custom_message_wx, null, false);
        parent.addMessageContentView(view);
        TextView tvRoomName = view.findViewById(R.id.msg_body_tv);
        if (data == null) {
            tvRoomName.setText("不支持的自定义消息");
        } else {
            // Uses username rather than typeName, with two spaces before the number, as in "A的微信号
            // w1"; a null username prints as "null".
            tvRoomName.setText(data.getUsername() + "的微信号  " + data.getText());
        }
    }
}
