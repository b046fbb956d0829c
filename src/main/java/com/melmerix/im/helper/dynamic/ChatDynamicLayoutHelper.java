/*
 * Sends an item from DynamicListBean into a chat as a Tencent IM custom message, and draws such
 * messages as cards. customizeChatLayout first installs a draw listener on the chat's message
 * layout, then packs the item into a CustomCommonMsgBean, serializes it with Gson and sends it.
 * When the list draws a custom message, the listener parses its bytes back into the same bean and
 * hands type 13 to CustomDynamicTIMUIController.
 */
package com.melmerix.im.helper.dynamic;

import android.content.Context;

import com.fenvario.wx.library.model.DynamicListBean;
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

public class ChatDynamicLayoutHelper {
    private static final String TAG = "ChatDynamicLayoutHelper";
    /**
     * Passed to SpUtils to look up the stored user id.
     */
    private Context mContext;

    public ChatDynamicLayoutHelper(Context context) {
        mContext = context;
    }


    public void customizeChatLayout(ChatLayout mChatLayout, DynamicListBean.DataBean dataBean) {
        // Set before sendMessage so the listener is already in place when the new message is
        // drawn.
        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomDynamicMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(13); //动态消息
        customCommonMsgBean.setTypeName("[动态消息]");
        customCommonMsgBean.setText(dataBean.getTitle());//动态标题
        customCommonMsgBean.setDynamicContent(dataBean.getContent());//动态内容
        customCommonMsgBean.setDynamicUrl(dataBean.getCoverImg()); //动态图片
        customCommonMsgBean.setDynamicId(dataBean.getDynamicID());
        // A missing userId becomes an empty string, so the field is still written into the JSON.
        customCommonMsgBean.setUserId(SpUtils.getString(mContext, "userId", ""));
        // Type 13 here and on the bean must match the check in CustomDynamicMessageDraw.onDraw,
        // which parses this JSON back from the custom element's data.
        MessageInfo customMessageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customCommonMsgBean), 13, "[动态]");
        mChatLayout.sendMessage(customMessageInfo, false);
    }


    /**
     * Parses every custom message as CustomCommonMsgBean and draws it as a dynamic card only when
     * its type field is 13.
     */
    public class CustomDynamicMessageDraw implements IOnCustomMessageDrawListener {

        public CustomDynamicMessageDraw() {
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // The bytes are turned into a String with the platform default charset; a parse error
            // is swallowed and leaves the bean null, so nothing is drawn.
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            CustomCommonMsgBean customCommonMsgBean = null;
            try {
                Gson gson = new Gson();
                customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            } catch (Exception ignored) {

            }
            // Payloads of other types, such as 11 or 9 from the other helpers, are skipped here.
            if (customCommonMsgBean != null && customCommonMsgBean.getType() == 13) {
                CustomDynamicTIMUIController.onDraw(parent, customCommonMsgBean);
            }
        }
    }
}
