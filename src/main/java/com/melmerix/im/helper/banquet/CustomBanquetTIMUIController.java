/*
 * Inflates the banquet message layout, attaches it to the message's content area, and fills its
 * texts and images from a parsed message bean.
 */
package com.melmerix.im.helper.banquet;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvario.wx.library.MyApplication;
import com.fenvario.wx.library.utils.GlideUtil;
import com.melmerix.im.R;
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomBanquetTIMUIController {


    public static void onDraw(ICustomMessageViewGroup parent, CustomCommonMsgBean data) {
        // Inflated without a root, then added to the parent before any field is set, so even the
        // null-data fallback below is shown.
        View view = LayoutInflater.from(MyApplication.Companion.getContext()).inflate(R.layout.custom_send_banquet, null, false);
        parent.addMessageContentView(view);

        TextView msgBodyTv = view.findViewById(R.id.msg_body_tv);
        ImageView img = view.findViewById(R.id.img);
        TextView tv_table_num = view.findViewById(R.id.tv_table_num);
        TextView tv_hotel_name = view.findViewById(R.id.tv_hotel_name);
        ImageView img_hotel = view.findViewById(R.id.img_hotel);
        ImageView img_is_all = view.findViewById(R.id.img_is_all);
        // On null only the fallback text is set; the images and the table and hotel labels keep
        // their inflated contents.
        if (data == null) {
            msgBodyTv.setText("不支持的自定义消息");
            return;
        }
        msgBodyTv.setText(data.getText());
        tv_table_num.setText(data.getTableNum());
        tv_hotel_name.setText(data.getHotelName());
        GlideUtil.Companion.display(MyApplication.Companion.getContext(),data.getBanquetUrl(),img);
        GlideUtil.Companion.display(MyApplication.Companion.getContext(),data.getHotelUrl(),img_hotel);
        // Only 0 hides the badge; any other value, such as 1, shows it.
        if(data.getIsAll() == 0){
            img_is_all.setVisibility(View.GONE);
        }else{
            img_is_all.setVisibility(View.VISIBLE);
        }
    }



}
