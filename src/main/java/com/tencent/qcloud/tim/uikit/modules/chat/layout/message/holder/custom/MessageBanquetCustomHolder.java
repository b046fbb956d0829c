/*
 * Renders a custom chat card whose payload is JSON carried in the message's custom element.
 * initVariableViews looks up the text and image views that layoutVariableViews later fills, so it
 * must run first. On bind, the payload is parsed into CustomCommonMsgBean, and its text, table
 * number, hotel name and two image URLs are shown. A badge follows the isAll flag, and the body
 * text then takes font size and colour from properties by message side. layoutViews records the
 * message and position before passing to the superclass.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class MessageBanquetCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private TextView msgBodyText;
    /**
     * mAllImg is the badge shown or hidden by the bean's isAll value; the other two show the
     * banquet and hotel pictures.
     */
    private ImageView mBanquetImg,mAllImg,mHotelImg;
    private TextView mTvTableNum,mTvHotelName;
    private MessageInfo mMessageInfo;
    private int mPosition;

    public MessageBanquetCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_send_banquet;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        mBanquetImg = rootView.findViewById(R.id.img);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        mTvHotelName = rootView.findViewById(R.id.tv_hotel_name);
        mHotelImg = rootView.findViewById(R.id.img_hotel);
        mAllImg = rootView.findViewById(R.id.img_is_all);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // Any exception while decoding or binding is dropped, and the card views are cleared.
        try {
            Gson gson = new Gson();
            // new String(byte[]) decodes with the platform default charset; malformed JSON makes
            // Gson throw, which the catch below handles.
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            msgBodyText.setText(customCommonMsgBean.getText());
            mTvTableNum.setText(customCommonMsgBean.getTableNum());
            mTvHotelName.setText(customCommonMsgBean.getHotelName());
            // Images load through GlideUtil with the application context from MyApplication, not
            // the item view's context.
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), customCommonMsgBean.getBanquetUrl(), mBanquetImg);
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), customCommonMsgBean.getHotelUrl(), mHotelImg);
            // Only 0 hides the badge; any other value, such as 1 or 2, shows it.
            if(customCommonMsgBean.getIsAll() == 0){
                mAllImg.setVisibility(View.GONE);
            }else {
                mAllImg.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            msgBodyText.setText("");
            mTvTableNum.setText("");
            mTvHotelName.setText("");
            mBanquetImg.setImageDrawable(null);
            mHotelImg.setImageDrawable(null);
            mAllImg.setVisibility(View.GONE);
        }


        // A size of 0 is treated as unset, leaving the layout's own size; this styling runs after
        // the try, so it applies whether or not parsing failed.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // Own messages take the right-side colour and others the left-side one, each skipped when
        // the configured value is 0.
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
