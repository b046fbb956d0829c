// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) conversation row, read from a V2TIMConversation.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ConversationInfo {
    private final V2TIMConversation conversation;

    public ConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public boolean isGroup() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** The other user's id, or the group id. */
    public String getId() {
        return isGroup() ? conversation.getGroupID() : conversation.getUserID();
    }

    public String getConversationId() {
        return conversation.getConversationID();
    }

    public String getTitle() {
        return conversation.getShowName();
    }

    public int getUnRead() {
        return conversation.getUnreadCount();
    }

    /** Null while the conversation has no messages. */
    public MessageInfo getLastMessage() {
        return conversation.getLastMessage() == null ? null : MessageInfoUtil.convert(conversation.getLastMessage());
    }
}
