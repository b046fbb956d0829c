/*
 * Renders a one-line custom message that pairs a user name with a text value, both parsed from
 * JSON in the message's custom element. initVariableViews finds the single body text view.
 * layoutVariableViews sets its text and then applies font size and side-dependent colour from
 * properties. layoutViews stores the message and position before handing off to the superclass.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageWxCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView msgBodyText;
    private MessageInfo mMessageInfo;
    private int mPosition;

    public MessageWxCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_wx;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // A parse or binding exception is dropped and the body is left empty, but the styling
        // below still runs.
        try {
            Gson gson = new Gson();
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            // The name and value are joined by a fixed label; with username u1 and text abc the
            // view shows u1的微信号  abc, and a null name prints as null.
            msgBodyText.setText(customCommonMsgBean.getUsername() + "的微信号  " + customCommonMsgBean.getText());

        } catch (Exception e) {
            msgBodyText.setText("");
        }


        // 0 means no size was configured, so the layout size stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // Own messages use the right-side colour and others the left; a colour of 0 leaves the
        // current one.
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); ++i) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View v) {

    }

    @Override
    public void addMessageContentView(View v) {
    }
}
