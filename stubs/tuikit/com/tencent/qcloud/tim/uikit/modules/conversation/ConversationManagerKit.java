// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) conversation manager, on top of the in-process IM (V2TIMManager).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the loaded conversation list and tells watchers when the unread total changes. */
public class ConversationManagerKit {
    private static ConversationManagerKit sInstance;

    private final List<MessageUnreadWatcher> mWatchers = new CopyOnWriteArrayList<>();
    private final List<Runnable> mListObservers = new CopyOnWriteArrayList<>();
    private List<ConversationInfo> mList;
    private int mUnreadTotal;

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManagerKit() {
        V2TIMManager.getInstance().addListener(new V2TIMListener() {
            @Override
            public void onConversationChanged() {
                mList = null;
                int total = getUnreadTotal();
                if (total != mUnreadTotal) {
                    mUnreadTotal = total;
                    for (MessageUnreadWatcher w : mWatchers) w.updateUnread(total);
                }
                for (Runnable r : mListObservers) r.run();
            }
        });
        mUnreadTotal = getUnreadTotal();
    }

    public static synchronized ConversationManagerKit getInstance() {
        if (sInstance == null) sInstance = new ConversationManagerKit();
        return sInstance;
    }

    /** The logged-in user's conversations, the most recent first (loaded on first use). */
    public List<ConversationInfo> getConversationList() {
        if (mList == null) {
            List<ConversationInfo> list = new ArrayList<>();
            for (V2TIMConversation c : V2TIMManager.getInstance().getConversationList()) list.add(new ConversationInfo(c));
            mList = list;
        }
        return mList;
    }

    public int getUnreadTotal() {
        return V2TIMManager.getInstance().getTotalUnreadCount();
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !mWatchers.contains(watcher)) mWatchers.add(watcher);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mWatchers.remove(watcher);
    }

    /** Drops the loaded list; it is loaded again when next asked for. */
    public void destroyConversation() {
        mList = null;
    }

    void addListObserver(Runnable observer) {
        if (!mListObservers.contains(observer)) mListObservers.add(observer);
    }

    void removeListObserver(Runnable observer) {
        mListObservers.remove(observer);
    }
}
