/*
 * Builds a banquet-hall chat message from a banquet list entry, serializes it to JSON and sends it
 * through a chat layout, then draws such messages back into a view. customizeChatLayout installs
 * the drawer before sending, so the listener is in place for the message it sends. The drawer
 * parses each custom element's bytes with Gson and passes only type 10 beans to
 * CustomBanquetTIMUIController. The number 10 links the sent body, the custom message built around
 * it and the drawer's check.
 */
package com.melmerix.im.helper.banquet;

import android.content.Context;

import com.fenvario.wx.library.model.BanquetListBean;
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

public class ChatBanquetLayoutHelper {

    private static final String TAG = "ChatBanquetLayoutHelper";

    /**
     * Used only to read the facilitator id from shared preferences when building a message.
     */
    private Context mContext;

    public ChatBanquetLayoutHelper(Context mContext) {
        this.mContext = mContext;
    }


    public void customizeChatLayout(ChatLayout layout, BanquetListBean.DataBean banquetListBean) {
        // Set on the whole layout, so this drawer handles every custom message there; only type 10
        // bodies are drawn with the banquet view.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomBanquetMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(10);
        customCommonMsgBean.setTypeName("[宴会厅消息]");
        customCommonMsgBean.setText(banquetListBean.getBanquetHallName());
        customCommonMsgBean.setHotelName(banquetListBean.getName());
        // Range label from the bean's minimum and maximum table counts; for example 5 and 20 give
        // "桌数  5 - 20".
        customCommonMsgBean.setTableNum("桌数  " + banquetListBean.getMinTableNumber() + " - " + banquetListBean.getMaxTableCount());
        customCommonMsgBean.setHotelUrl(banquetListBean.getHeadImg());
        customCommonMsgBean.setBanquetUrl(banquetListBean.getHotelLogo());
        // An empty string is the default when no facilitator id is stored.
        customCommonMsgBean.setFacId(SpUtils.getString(mContext,"facilitatorId",""));
        customCommonMsgBean.setIsAll(banquetListBean.getIsProp());
        String json = gson.toJson(customCommonMsgBean);
        // The JSON is the message body, and 10 matches the type set in that body.
        MessageInfo customMessage = MessageInfoUtil.buildCustomMessage(
                json,
                10,
                "[宴会厅]");
        layout.sendMessage(customMessage, false);
    }


    public class CustomBanquetMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            // Non-custom messages get no content view from this drawer.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();

            CustomCommonMsgBean msgBean = null;

            // Any parse failure, such as a body that is not JSON, is dropped and leaves msgBean
            // null, so nothing is drawn for that message.
            try {
                String s = new String(customElem.getData());
                Gson gson = new Gson();
                msgBean = gson.fromJson(s, CustomCommonMsgBean.class);
            } catch (Exception e) {
            }
            // A body with another type is skipped, so this drawer leaves case and discount bodies
            // undrawn.
            if (msgBean != null && msgBean.getType() == 10) {
                CustomBanquetTIMUIController.onDraw(parent, msgBean);
            }
        }
    }

}
