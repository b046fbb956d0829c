// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) conversation of the in-process IM store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's, which is filled from the IM service, its messages, unread count and order live
 * in memory and V2TIMManager sets them.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final List<V2TIMMessage> messages = new ArrayList<>();
    String showName;
    int unreadCount;
    long order;
    private final int type;
    private final String peer;

    V2TIMConversation(int type, String peer, String showName) {
        this.type = type;
        this.peer = peer;
        this.showName = showName;
    }

    /** "c2c_" + userID or "group_" + groupID. */
    public static String idOf(String userID, String groupID) {
        return groupID != null ? "group_" + groupID : "c2c_" + userID;
    }

    public String getConversationID() {
        return type == V2TIM_GROUP ? idOf(null, peer) : idOf(peer, null);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
