/*
 * Builds the meal card for a parsed type 11 message: it inflates item_send_meal_custom, attaches
 * it to the message bubble, and sets the room name and capacity text.
 */
package com.melmerix.im.helper.meal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.melmerix.im.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomMealTIMUIController {
    public static void onDraw(ICustomMessageViewGroup parent, CustomCommonMsgBean data) {
        // Inflated without a parent, so it is attached only through addMessageContentView.
        View view = LayoutInflater.from(MyApplication.Companion.getContext()).inflate(R.layout.item_send_meal_custom, null, false);
        parent.addMessageContentView(view);
        TextView tvRoomName = view.findViewById(R.id.tv_room_name);
        TextView tvNum = view.findViewById(R.id.tv_num);

        // The listener never passes null, so this fallback serves only direct calls; tvNum stays
        // unset then.
        if (data == null) {
            tvRoomName.setText("不支持的自定义消息");
        } else {
            tvRoomName.setText(data.getText());
            tvNum.setText(data.getRoomPeopleNum());
        }
    }
}
