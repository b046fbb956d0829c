/*
 * Renders an image-only custom card: the payload in the message's custom element is parsed as JSON
 * into CustomCommonMsgBean, and only its discountUrl is used, loaded into the single image view
 * found by initVariableViews. No text views, font size or colour settings are involved.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom;

import android.view.View;
import android.widget.ImageView;

import com.fenvario.wx.library.MyApplication;
import com.fenvario.wx.library.utils.GlideUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageDiscountCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private ImageView mDiscountImg;

    public MessageDiscountCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_send_discount_custom;
    }

    @Override
    public void initVariableViews() {
        mDiscountImg = rootView.findViewById(R.id.img);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        // Any exception thrown while decoding or starting the image load is dropped, and the image
        // view is cleared.
        try {
            Gson gson = new Gson();
            // The raw bytes become a String with the platform default charset; other bean fields
            // are parsed but not read.
            CustomCommonMsgBean customCommonMsgBean = gson.fromJson(new String(customElem.getData()), CustomCommonMsgBean.class);
            // GlideUtil receives the application context from MyApplication, not the view's
            // context.
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), customCommonMsgBean.getDiscountUrl(), mDiscountImg);

        } catch (Exception e) {
            mDiscountImg.setImageDrawable(null);
        }
    }

    /**
     * Delegates unchanged to the superclass.
     */
    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Both ICustomMessageViewGroup methods are empty, so views handed in are dropped.
     */
    @Override
    public void addMessageItemView(View v) {

    }

    @Override
    public void addMessageContentView(View v) {
    }
}
