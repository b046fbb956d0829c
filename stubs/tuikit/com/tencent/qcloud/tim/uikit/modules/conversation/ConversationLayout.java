// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) conversation screen view holding the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout mList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ConversationListLayout(context);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads the logged-in user's conversations into the list. */
    public void initDefault() {
        mList.refresh();
    }

    public ConversationListLayout getConversationList() {
        return mList;
    }
}
