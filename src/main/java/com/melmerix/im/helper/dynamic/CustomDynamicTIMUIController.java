/*
 * Builds the card for a parsed type 13 message: it inflates item_send_case_custom, attaches it to
 * the message bubble, and fills in the title, the content text and the cover image.
 */
package com.melmerix.im.helper.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.fenvario.wx.library.utils.GlideUtil;
import com.melmerix.im.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomDynamicTIMUIController {
    public static void onDraw(ICustomMessageViewGroup parent, CustomCommonMsgBean data) {
        // Inflated with a null root, so the view joins the bubble only through
        // addMessageContentView.
        View view = LayoutInflater.from(MyApplication.Companion.getContext()).inflate(R.layout.item_send_case_custom, null, false);
        parent.addMessageContentView(view);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView img = view.findViewById(R.id.img);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // CustomDynamicMessageDraw checks for null before calling, so this label covers only a
        // direct call with null; content and image stay unset then.
        if (data == null) {
            tvName.setText("不支持的自定义消息");
        } else {
            tvName.setText(data.getText());
            tv_content.setText(data.getDynamicContent());
            // The cover URL is loaded into img through GlideUtil with the application context.
            GlideUtil.Companion.display(MyApplication.Companion.getContext(), data.getDynamicUrl(), img);

        }
    }
}
