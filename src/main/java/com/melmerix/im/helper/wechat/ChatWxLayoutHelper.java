/*
 * Shares a WeChat number in a chat as a Tencent IM custom message of type 9, and draws such
 * messages. customizeChatLayout installs CustomWxMessageDraw, builds a CustomCommonMsgBean that
 * holds the number and the stored user name, serializes it with Gson and sends it. The listener
 * parses each custom element back into the bean and passes type 9 to CustomWxTIMUIController.
 */
package com.melmerix.im.helper.wechat;

import android.content.Context;

import com.fenvario.wx.library.utils.SpUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ChatWxLayoutHelper {
    private static final String TAG = "ChatWxLayoutHelper";
    /**
     * Used to read the stored userName through SpUtils.
     */
    private Context mContext;

    public ChatWxLayoutHelper(Context context) {
        mContext = context;
    }


    public void customizeChatLayout(ChatLayout mChatLayout, String wechatNumber) {
        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomWxMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(9); //微信消息
        customCommonMsgBean.setText(wechatNumber);//微信号
        // The user name is read twice, once for username and once for typeName; a missing name
        // becomes an empty string in both.
        customCommonMsgBean.setUsername(SpUtils.getString(mContext, "userName", ""));
        // Joined with no separator, so name "A" and number "w1" give "A的微信号w1".
        customCommonMsgBean.setTypeName(SpUtils.getString(mContext, "userName", "") + "的微信号" + wechatNumber);
        // Type 9 must match both the bean's type and the check in CustomWxMessageDraw.onDraw.
        MessageInfo customMessageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customCommonMsgBean), 9, "[微信]");
        mChatLayout.sendMessage(customMessageInfo, false);
    }


    /**
     * Draws custom messages whose type field is 9 as WeChat cards.
     */
    public class CustomWxMessageDraw implements IOnCustomMessageDrawListener {

        public CustomWxMessageDraw() {
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            CustomCommonMsgBean customCommonMsgBean = null;
            try {
                Gson gson = new Gson();
                // Decoding uses the platform default charset; any parse error is ignored and
                // leaves the bean null, so nothing is drawn.
                customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            } catch (Exception ignored) {

            }
            // Only type 9 payloads are drawn; the other custom types pass through untouched.
            if (customCommonMsgBean != null && customCommonMsgBean.getType() == 9) {
                CustomWxTIMUIController.onDraw(parent, customCommonMsgBean);
            }
        }
    }
}
