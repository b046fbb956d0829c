// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) group chat manager, on top of the in-process IM (V2TIMManager).
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupChatManagerKit {
    private static final String MODULE = "GroupChatManagerKit";
    private static GroupChatManagerKit sInstance;

    public static synchronized GroupChatManagerKit getInstance() {
        if (sInstance == null) sInstance = new GroupChatManagerKit();
        return sInstance;
    }

    /** Creates the group with the logged-in user and the members' accounts; onSuccess gets the group id (String). */
    public static void createGroupChat(GroupInfo groupInfo, final IUIKitCallBack callback) {
        List<String> members = new ArrayList<>();
        if (groupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo m : groupInfo.getMemberDetails()) members.add(m.getAccount());
        }
        V2TIMManager.getInstance().createGroup(groupInfo.getGroupType(), groupInfo.getGroupName(), members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                if (callback != null) callback.onSuccess(groupId);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(MODULE, code, desc);
            }
        });
    }

    /** Sends msg to group groupId; retry re-sends a message that failed (same id). onSuccess gets msg. */
    public void sendGroupMessage(final MessageInfo msg, String groupId, boolean retry, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().sendMessage(msg.getTimMessage(), null, groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(msg);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(MODULE, code, desc);
            }
        });
    }
}
