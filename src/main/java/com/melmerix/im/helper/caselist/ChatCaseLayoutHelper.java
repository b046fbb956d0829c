/*
 * Builds a case chat message from a case list entry, sends it as a type 12 custom message, and
 * installs a drawer that renders type 12 bodies through CustomCaseTIMUIController. The listener is
 * set on the layout first. The bean is then filled with the case title, content, cover image, case
 * id and the stored facilitator id, and serialized with Gson. On drawing, the custom element's
 * bytes are decoded to a string, parsed back into the same bean class and checked for type 12.
 */
package com.melmerix.im.helper.caselist;

import android.content.Context;

import com.fenvario.wx.library.model.CaseListBean;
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

public class ChatCaseLayoutHelper {

    private static final String TAG = "ChatCaseLayoutHelper";

    /**
     * Read only for the facilitator id lookup in customizeChatLayout.
     */
    private Context mContext;

    public ChatCaseLayoutHelper(Context mContext) {
        this.mContext = mContext;
    }


    public void customizeChatLayout(ChatLayout layout, CaseListBean.DataBean caseListBean) {
        // Setting this replaces the layout's drawer for all custom messages. The type field is
        // checked, so only type 12 bodies are drawn with the case view.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomCaseMessageDraw());
        Gson gson = new Gson();
        CustomCommonMsgBean customCommonMsgBean = new CustomCommonMsgBean();
        customCommonMsgBean.setType(12);
        customCommonMsgBean.setTypeName("[案例消息]");
        customCommonMsgBean.setText(caseListBean.getLogTitle());
        customCommonMsgBean.setCaseContent(caseListBean.getLogContent());
        customCommonMsgBean.setCaseUrl(caseListBean.getCoverMap());
        // The case id travels in the body but is not shown by CustomCaseTIMUIController.
        customCommonMsgBean.setCaseId(caseListBean.getCaseID());
        customCommonMsgBean.setFacId(SpUtils.getString(mContext,"facilitatorId",""));
        String json = gson.toJson(customCommonMsgBean);

        // 12 matches the type set in the body, which is the value the drawer tests.
        MessageInfo customMessage = MessageInfoUtil.buildCustomMessage(
                json,
                12,
                "[案例]");
        layout.sendMessage(customMessage, false);
    }


    public class CustomCaseMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            // Non-custom messages get no content view from this drawer.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();

            CustomCommonMsgBean msgBean = null;

            try {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String s = new String(customElem.getData());
                Gson gson = new Gson();
                msgBean = gson.fromJson(s, CustomCommonMsgBean.class);

            } catch (Exception e) {
            }
            // A failed parse leaves msgBean null, and a body with another type is skipped, so
            // neither reaches the view code.
            if (msgBean != null && msgBean.getType() == 12) {
                CustomCaseTIMUIController.onDraw(parent, msgBean);
            }
        }
    }

}
