// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) entry point: an in-memory IM "cloud" in this process, in place of the cloud service.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every user's conversations in memory. One user at a time is logged in; the listeners hear
 * about that user's messages. Messages from other users come in only through
 * {@link #deliverIncoming(String, String, String, V2TIMMessage)}.
 */
public class V2TIMManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final V2TIMManager sInstance = new V2TIMManager();
    private static final V2TIMOfflinePushManager sPushManager = new V2TIMOfflinePushManager();

    private final Map<String, Map<String, V2TIMConversation>> mStores = new HashMap<>();
    private final Map<String, String> mGroupNames = new HashMap<>();
    private final Map<String, Set<String>> mGroupMembers = new HashMap<>();
    private final List<V2TIMListener> mListeners = new CopyOnWriteArrayList<>();
    private String mLoginUser;
    private long mSeq;

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return sPushManager;
    }

    public static V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.setText(text);
        return m;
    }

    public static V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.setData(data);
        m.customElem.setDescription(description);
        m.customElem.setExtension(extension);
        return m;
    }

    /**
     * The cloud side hands a message from another user to this process. With groupID null it is a
     * one-to-one message to toUserID (null means the logged-in user); with a groupID it goes to
     * every member but the sender, who must be a member. Returns the copy stored for the
     * logged-in user (also passed to the listeners), or null when that user is not a recipient.
     */
    public static V2TIMMessage deliverIncoming(String fromUserID, String toUserID, String groupID, V2TIMMessage msg) {
        V2TIMManager im = sInstance;
        V2TIMMessage mine;
        synchronized (im) {
            String to = toUserID != null ? toUserID : im.mLoginUser;
            if (isEmpty(fromUserID) || msg == null) throw new IllegalArgumentException("sender and message are required");
            if (groupID == null && to == null) throw new IllegalStateException("no recipient: nobody is logged in");
            if (groupID != null && !im.isMember(groupID, fromUserID)) {
                throw new IllegalArgumentException(fromUserID + " is not a member of group " + groupID);
            }
            mine = im.store(msg, fromUserID, groupID == null ? to : null, groupID);
        }
        if (mine != null) im.notifyNew(mine);
        im.notifyChanged();
        return mine;
    }

    /** For tests: forgets every user, message and group and logs out; the listeners stay and hear of the change. */
    public static void reset() {
        synchronized (sInstance) {
            sInstance.mStores.clear();
            sInstance.mGroupNames.clear();
            sInstance.mGroupMembers.clear();
            sInstance.mLoginUser = null;
        }
        sInstance.notifyChanged();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (isEmpty(userID) || isEmpty(userSig)) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (this) {
            mLoginUser = userID;
            store(userID);
        }
        notifyChanged();
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            mLoginUser = null;
        }
        notifyChanged();
        if (callback != null) callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return mLoginUser;
    }

    public void addListener(V2TIMListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(V2TIMListener listener) {
        mListeners.remove(listener);
    }

    /** Sends msg as the logged-in user to userID (one-to-one) or to groupID. */
    public void sendMessage(V2TIMMessage msg, String userID, String groupID, V2TIMCallback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (mLoginUser == null) {
                code = ERR_NOT_LOGGED_IN;
                error = "not logged in";
            } else if (groupID == null ? isEmpty(userID) : !isMember(groupID, mLoginUser)) {
                code = groupID == null ? ERR_INVALID_PARAMETERS : ERR_GROUP_NOT_FOUND;
                error = groupID == null ? "no receiver" : "group " + groupID + " not found or not joined";
            } else {
                store(msg, mLoginUser, groupID == null ? userID : null, groupID);
            }
        }
        if (error != null) {
            if (callback != null) callback.onError(code, error);
            return;
        }
        notifyNew(msg);
        notifyChanged();
        if (callback != null) callback.onSuccess();
    }

    /** Up to count messages of the logged-in user's conversation, oldest first, older than before (all when null). */
    public synchronized List<V2TIMMessage> getHistory(String conversationID, V2TIMMessage before, int count) {
        V2TIMConversation c = mLoginUser == null ? null : store(mLoginUser).get(conversationID);
        if (c == null) return new ArrayList<>();
        int end = c.messages.size();
        if (before != null) {
            for (int i = 0; i < c.messages.size(); i++) {
                if (c.messages.get(i).msgID.equals(before.msgID)) end = i;
            }
        }
        return new ArrayList<>(c.messages.subList(Math.max(0, end - count), end));
    }

    /** The logged-in user's conversations, the most recently changed first. */
    public synchronized List<V2TIMConversation> getConversationList() {
        List<V2TIMConversation> list = new ArrayList<>();
        if (mLoginUser != null) list.addAll(store(mLoginUser).values());
        Collections.sort(list, (a, b) -> Long.compare(b.order, a.order));
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (mLoginUser != null) {
            for (V2TIMConversation c : store(mLoginUser).values()) total += c.unreadCount;
        }
        return total;
    }

    public void markConversationRead(String conversationID) {
        synchronized (this) {
            V2TIMConversation c = mLoginUser == null ? null : store(mLoginUser).get(conversationID);
            if (c == null || c.unreadCount == 0) return;
            c.unreadCount = 0;
        }
        notifyChanged();
    }

    /** Removes msg from the logged-in user's history. */
    public void deleteMessage(V2TIMMessage msg) {
        synchronized (this) {
            V2TIMConversation c = mLoginUser == null ? null : store(mLoginUser).get(V2TIMConversation.idOf(msg.userID, msg.groupID));
            if (c == null) return;
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                if (c.messages.get(i).msgID.equals(msg.msgID)) c.messages.remove(i);
            }
        }
        notifyChanged();
    }

    /** Creates a group owned by the logged-in user with the given other members; returns the group id. */
    public void createGroup(String groupType, String groupName, List<String> memberIDs, V2TIMValueCallback<String> callback) {
        String groupID;
        synchronized (this) {
            if (mLoginUser == null) {
                if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            groupID = "group" + (++mSeq);
            Set<String> members = new LinkedHashSet<>();
            members.add(mLoginUser);
            if (memberIDs != null) {
                for (String id : memberIDs) if (!isEmpty(id)) members.add(id);
            }
            mGroupNames.put(groupID, isEmpty(groupName) ? groupID : groupName);
            mGroupMembers.put(groupID, members);
            for (String member : members) conversation(member, null, groupID);
        }
        notifyChanged();
        if (callback != null) callback.onSuccess(groupID);
    }

    public synchronized List<String> getGroupMembers(String groupID) {
        Set<String> members = mGroupMembers.get(groupID);
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    private boolean isMember(String groupID, String userID) {
        Set<String> members = mGroupMembers.get(groupID);
        return members != null && members.contains(userID);
    }

    private Map<String, V2TIMConversation> store(String owner) {
        Map<String, V2TIMConversation> s = mStores.get(owner);
        if (s == null) mStores.put(owner, s = new HashMap<>());
        return s;
    }

    private V2TIMConversation conversation(String owner, String userID, String groupID) {
        String id = V2TIMConversation.idOf(userID, groupID);
        V2TIMConversation c = store(owner).get(id);
        if (c == null) {
            c = groupID != null ? new V2TIMConversation(V2TIMConversation.V2TIM_GROUP, groupID, mGroupNames.get(groupID))
                    : new V2TIMConversation(V2TIMConversation.V2TIM_C2C, userID, userID);
            store(owner).put(id, c);
        }
        c.order = ++mSeq;
        return c;
    }

    /** Stamps msg as sent by sender and files a copy with every recipient; returns the logged-in user's copy. */
    private V2TIMMessage store(V2TIMMessage msg, String sender, String userID, String groupID) {
        msg.sender = sender;
        msg.self = true;
        msg.userID = userID;
        msg.groupID = groupID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (msg.msgID == null) msg.msgID = "msg" + (++mSeq);
        List<String> owners = groupID != null ? new ArrayList<>(mGroupMembers.get(groupID)) : new ArrayList<String>();
        if (groupID == null) {
            owners.add(sender);
            if (!userID.equals(sender)) owners.add(userID);
        }
        V2TIMMessage mine = null;
        for (String owner : owners) {
            V2TIMMessage copy = owner.equals(sender) ? msg : msg.copyFor(owner);
            V2TIMConversation c = conversation(owner, copy.userID, groupID);
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                if (c.messages.get(i).msgID.equals(msg.msgID)) c.messages.remove(i);
            }
            c.messages.add(copy);
            if (!copy.self) c.unreadCount++;
            if (owner.equals(mLoginUser)) mine = copy;
        }
        return mine;
    }

    private void notifyNew(final V2TIMMessage msg) {
        onMain(() -> {
            for (V2TIMListener l : mListeners) l.onNewMessage(msg);
        });
    }

    private void notifyChanged() {
        onMain(() -> {
            for (V2TIMListener l : mListeners) l.onConversationChanged();
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
