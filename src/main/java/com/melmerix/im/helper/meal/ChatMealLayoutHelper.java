/*
 * Sends a banquet room into a chat as a Tencent IM custom message of type 11, and draws such
 * messages as meal cards. customizeChatLayout installs CustomCaseMessageDraw, fills a
 * CustomCommonMsgBean with the room name and a capacity range, serializes it with Gson and sends
 * it. When drawing, the listener parses the custom element's bytes back into the bean and passes
 * type 11 to CustomMealTIMUIController.
 */
package com.melmerix.im.helper.meal;

import android.content.Context;

import com.fenvario.wx.library.model.MealListBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ChatMealLayoutHelper {
    private static final String TAG = "ChatMealLayoutHelper";
    private Context mContext;

    public ChatMealLayoutHelper(Context context) {
        mContext = context;
    }


    public void customizeChatLayout(ChatLayout mChatLayout, MealListBean.DataBean dataBean) {
        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomCaseMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(11); //用餐预订消息
        customCommonMsgBean.setTypeName("[用餐预订消息]");
        customCommonMsgBean.setText(dataBean.getBanquetName());//包厢名字
        // Capacity is sent as a ready-made range string: min 4 and max 10 give "4 - 10人", which
        // the card shows unchanged.
        customCommonMsgBean.setRoomPeopleNum(dataBean.getMinTableNumber() + " - " + dataBean.getMaxTableNumber() + "人"); //包房可容纳人数
        // The 11 passed here and the 11 set on the bean must both match the check in
        // CustomCaseMessageDraw.onDraw.
        MessageInfo customMessageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customCommonMsgBean), 11, "[用餐预订]");
        mChatLayout.sendMessage(customMessageInfo, false);
    }


    /**
     * Draws custom messages whose type field is 11 as meal cards.
     */
    public class CustomCaseMessageDraw implements IOnCustomMessageDrawListener {

        public CustomCaseMessageDraw() {
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Elements that are not custom are ignored by this listener.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            CustomCommonMsgBean customCommonMsgBean = null;
            try {
                Gson gson = new Gson();
                // Decoding uses the platform default charset; a parse failure is swallowed,
                // leaving the bean null, so the payload draws nothing.
                customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            } catch (Exception ignored) {

            }
            // Dynamic (13) and WeChat (9) payloads share the bean shape but are skipped by this
            // type check.
            if (customCommonMsgBean != null && customCommonMsgBean.getType() == 11) {
                CustomMealTIMUIController.onDraw(parent, customCommonMsgBean);
            }
        }
    }
}
