/*
 * Renders a custom card with a title, content and picture from JSON held in the message's custom
 * element. It reuses the item_send_case_custom layout and the same view ids as
 * MessageCaseCustomHolder, so the two cards look alike. This one fills them from dynamicContent
 * and dynamicUrl instead of caseContent and caseUrl. initVariableViews must run before
 * layoutVariableViews, which writes the fields it sets.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.fenvario.wx.library.utils.GlideUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageDynamicCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView mTvDynamicTitle,mTvDynamicContent;
    private ImageView mDynamicImg;

    public MessageDynamicCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_send_case_custom;
    }

    @Override
    public void initVariableViews() {
        mTvDynamicTitle = rootView.findViewById(R.id.tv_name);
        mDynamicImg = rootView.findViewById(R.id.img);
        mTvDynamicContent = rootView.findViewById(R.id.tv_content);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // Any exception while decoding or binding is dropped, and the card views are cleared.
        try {
            Gson gson = new Gson();
            // Bytes are decoded with the platform default charset; malformed JSON throws and is
            // handled by the catch.
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            // The title comes from the shared text field, as in the case card.
            mTvDynamicTitle.setText(customCommonMsgBean.getText());
            mTvDynamicContent.setText(customCommonMsgBean.getDynamicContent());
            // Loaded with the application context from MyApplication.
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), customCommonMsgBean.getDynamicUrl(), mDynamicImg);

        } catch (Exception e) {
            mTvDynamicTitle.setText("");
            mTvDynamicContent.setText("");
            mDynamicImg.setImageDrawable(null);
        }
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Views offered through ICustomMessageViewGroup are ignored.
     */
    @Override
    public void addMessageItemView(View v) {

    }

    @Override
    public void addMessageContentView(View v) {
    }
}
