/*
 * Renders a discount message by reusing the case item layout, showing the bean's text and case
 * content and loading the discount URL as the image.
 */
package com.melmerix.im.helper.discount;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.fenvario.wx.library.utils.GlideUtil;
import com.melmerix.im.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomDiscountTIMUIController {


    public static void onDraw(ICustomMessageViewGroup parent, CustomCommonMsgBean data) {
        // Same layout resource as the case view, so both message kinds share its title, content
        // and image views.
        View view = LayoutInflater.from(MyApplication.Companion.getContext()).inflate(R.layout.item_send_case_custom, null, false);
        parent.addMessageContentView(view);
        TextView tv_name = view.findViewById(R.id.tv_name);
        ImageView img = view.findViewById(R.id.img);
        TextView tv_content = view.findViewById(R.id.tv_content);

        if (data == null) {
            tv_name.setText("不支持的自定义消息");
            return;
        }
        tv_name.setText(data.getText());
        // Discount bodies built by ChatDiscountLayoutHelper do not set case content, so this shows
        // whatever value the bean holds by default.
        tv_content.setText(data.getCaseContent());
        GlideUtil.Companion.display(MyApplication.Companion.getContext(),data.getDiscountUrl(),img);
    }



}
