// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) message shown in a chat; wraps a V2TIMMessage.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    /** A custom message built without a type of its own. */
    public static final int MSG_TYPE_CUSTOM = 128;
    /** A location: the place's name as description, its coordinates in getLat()/getLng(). */
    public static final int MSG_TYPE_LOCATION = 129;

    private final V2TIMMessage timMessage;
    private final int msgType;
    private double lat;
    private double lng;

    public MessageInfo(V2TIMMessage timMessage, int msgType) {
        this.timMessage = timMessage;
        this.msgType = msgType;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isSelf() {
        return timMessage.isSelf() || timMessage.getSender() == null;
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    /** Seconds since the epoch; 0 before the message is sent. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    /** Short text for lists: the text, or a custom message's description. */
    public String getExtra() {
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return timMessage.getTextElem().getText();
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return timMessage.getCustomElem().getDescription();
        return "";
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
