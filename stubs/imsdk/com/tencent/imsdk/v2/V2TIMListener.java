// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) event listener of the in-process IM; called on the main thread.
package com.tencent.imsdk.v2;

public abstract class V2TIMListener {
    /** A message was stored for the logged-in user: sent by them (isSelf) or received. */
    public void onNewMessage(V2TIMMessage msg) {
    }

    /** Conversations, unread counts or the login changed. */
    public void onConversationChanged() {
    }
}
