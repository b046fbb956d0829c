/*
 * Sends a discount message as a type 14 custom message and installs a drawer that renders type 14
 * bodies through CustomDiscountTIMUIController. The body carries only the type, the type name, the
 * fixed text "优惠" and the caption as the discount URL. Unlike the banquet and case helpers, it
 * sets no facilitator id. Drawing decodes the custom element's bytes, parses them with Gson and
 * checks the type before handing off.
 */
package com.melmerix.im.helper.discount;

import android.content.Context;

import com.fenvario.wx.library.model.DiscountListBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ChatDiscountLayoutHelper {

    private static final String TAG = "ChatDiscountLayoutHelper";

    private Context mContext;

    public ChatDiscountLayoutHelper(Context mContext) {
        this.mContext = mContext;
    }


    public void customizeChatLayout(ChatLayout layout, DiscountListBean.DataBean discountBean) {
        // This replaces the layout's drawer for all custom messages; only type 14 bodies are drawn
        // with the discount view.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomCaseMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(14);
        customCommonMsgBean.setTypeName("[优惠消息]");
        customCommonMsgBean.setText("优惠");
        // The caption string becomes discountUrl, which the view loads as an image.
        customCommonMsgBean.setDiscountUrl(discountBean.getCaption());

        String json = gson.toJson(customCommonMsgBean);
        // 14 matches the body's type, which is the value the drawer tests.
        MessageInfo customMessage = MessageInfoUtil.buildCustomMessage(
                json,
                14,
                "[优惠]");
        layout.sendMessage(customMessage, false);
    }


    /**
     * Draws discount bodies, not case bodies; only type 14 passes the check below.
     */
    public class CustomCaseMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();

            CustomCommonMsgBean msgBean = null;

            // Bad JSON is ignored and leaves msgBean null, so nothing is drawn.
            try {
                String s = new String(customElem.getData());
                Gson gson = new Gson();
                msgBean = gson.fromJson(s, CustomCommonMsgBean.class);

            } catch (Exception e) {
            }
            if (msgBean != null && msgBean.getType() == 14) {
                CustomDiscountTIMUIController.onDraw(parent, msgBean);
            }
        }
    }

}
