// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) message; built by V2TIMManager.create*Message, filled in when stored.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    boolean self;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    /** The copy of this message kept in the store of user owner. */
    V2TIMMessage copyFor(String owner) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID;
        m.sender = sender;
        m.self = sender.equals(owner);
        m.userID = groupID != null ? null : m.self ? userID : sender;
        m.groupID = groupID;
        m.timestamp = timestamp;
        m.elemType = elemType;
        m.textElem = textElem;
        m.customElem = customElem;
        return m;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** The other user of a one-to-one message; null for a group message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
