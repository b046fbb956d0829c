/*
 * Renders a two-line custom card from JSON in the message's custom element: initVariableViews
 * finds the room-name and count views, and layoutVariableViews parses the bytes into
 * CustomCommonMsgBean and shows its text and roomPeopleNum. It sets no images, font size or
 * colour.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageMealCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView mTvRoomName, mTvNum;

    public MessageMealCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_send_meal_custom;
    }

    @Override
    public void initVariableViews() {
        mTvRoomName = rootView.findViewById(R.id.tv_room_name);
        mTvNum = rootView.findViewById(R.id.tv_num);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // Any exception while decoding or binding is dropped, and the card fields are cleared.
        try {
            Gson gson = new Gson();
            // new String(byte[]) uses the platform default charset; Gson throws on malformed JSON,
            // which lands in the catch.
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            // The room name is read from the bean's shared text field.
            mTvRoomName.setText(customCommonMsgBean.getText());
            mTvNum.setText(customCommonMsgBean.getRoomPeopleNum());
        } catch (Exception e) {
            mTvRoomName.setText("");
            mTvNum.setText("");
        }
    }
    /**
     * Only forwards to the superclass.
     */
    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Both ICustomMessageViewGroup methods are empty, so views passed in are discarded.
     */
    @Override
    public void addMessageItemView(View v) {

    }

    @Override
    public void addMessageContentView(View v) {
    }

}
