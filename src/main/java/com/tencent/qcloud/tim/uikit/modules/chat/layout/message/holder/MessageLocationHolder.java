/*
 * Shows a location message as a static map picture: initVariableViews finds the image view in the
 * location layout, and each bind builds a map-image URL from the message coordinates and loads it
 * with rounded corners.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLocationHolder extends MessageContentHolder {

    private ImageView mImgLocation;

    public MessageLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_location;
    }

    @Override
    public void initVariableViews() {
        mImgLocation = rootView.findViewById(R.id.image_location);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Coordinates go in latitude,longitude order; a message at 39.9, 116.4 yields
        // center=39.9,116.4.
        String url = "https://apis.map.qq.com/ws/staticmap/v2/?center="+ msg.getLat() + ","+msg.getLng() +"&size=240*180&scale=2&zoom=14&key=YOUR_MAP_KEY";
        GlideEngine.loadCornerImageUrl(mImgLocation,url,null,5.0f);
    }
}
