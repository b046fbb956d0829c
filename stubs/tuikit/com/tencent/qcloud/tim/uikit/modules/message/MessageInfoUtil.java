// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) builder of chat messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(V2TIMManager.createTextMessage(text), MessageInfo.MSG_TYPE_TEXT);
    }

    /** data is the payload (sent as UTF-8), type the message type the receiver sees, description the text lists show. */
    public static MessageInfo buildCustomMessage(String data, int type, String description) {
        V2TIMMessage m = V2TIMManager.createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description,
                String.valueOf(type).getBytes(StandardCharsets.UTF_8));
        return new MessageInfo(m, type);
    }

    /** A location message: description is the place's name; the payload carries "lat,lng". */
    public static MessageInfo buildLocationMessage(String description, double lat, double lng) {
        MessageInfo info = buildCustomMessage(lat + "," + lng, MessageInfo.MSG_TYPE_LOCATION, description);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    /** Wraps a stored or received message; a custom message gets back the type it was built with. */
    public static MessageInfo convert(V2TIMMessage m) {
        int type = MessageInfo.MSG_TYPE_TEXT;
        if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            type = MessageInfo.MSG_TYPE_CUSTOM;
            V2TIMCustomElem elem = m.getCustomElem();
            try {
                if (elem.getExtension() != null) type = Integer.parseInt(new String(elem.getExtension(), StandardCharsets.UTF_8));
            } catch (NumberFormatException ignored) {
            }
        }
        MessageInfo info = new MessageInfo(m, type);
        if (type == MessageInfo.MSG_TYPE_LOCATION) {
            String[] latLng = new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).split(",");
            try {
                info.setLat(Double.parseDouble(latLng[0]));
                info.setLng(Double.parseDouble(latLng[1]));
            } catch (RuntimeException ignored) {
            }
        }
        return info;
    }
}
