/*
 * Renders a custom card with a title, a content line and a picture, all taken from JSON stored in
 * the message's custom element. initVariableViews finds the three views that layoutVariableViews
 * fills, and layoutVariableViews parses the bytes into CustomCommonMsgBean and binds its text,
 * caseContent and caseUrl values. The same layout is used by MessageDynamicCustomHolder, which
 * fills those views from other fields.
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

public class MessageCaseCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView mTvCaseTitle,mTvCaseContent;
    private ImageView mCaseImg;

    public MessageCaseCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_send_case_custom;
    }

    @Override
    public void initVariableViews() {
        mTvCaseTitle = rootView.findViewById(R.id.tv_name);
        mCaseImg = rootView.findViewById(R.id.img);
        mTvCaseContent = rootView.findViewById(R.id.tv_content);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // Any exception while decoding or binding is dropped, and the card views are cleared.
        try {
            Gson gson = new Gson();
            // The bytes are turned into a String with the platform default charset before Gson
            // reads them.
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            mTvCaseTitle.setText(customCommonMsgBean.getText());
            mTvCaseContent.setText(customCommonMsgBean.getCaseContent());
            // The picture is loaded with the application context from MyApplication rather than
            // the item view's.
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), customCommonMsgBean.getCaseUrl(), mCaseImg);

        } catch (Exception e) {
            mTvCaseTitle.setText("");
            mTvCaseContent.setText("");
            mCaseImg.setImageDrawable(null);
        }
    }

    /**
     * Only delegates to the superclass, adding no behaviour of its own.
     */
    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Views offered through ICustomMessageViewGroup are ignored here.
     */
    @Override
    public void addMessageItemView(View v) {

    }

    @Override
    public void addMessageContentView(View v) {
    }
}
