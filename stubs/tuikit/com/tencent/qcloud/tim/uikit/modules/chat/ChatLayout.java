// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) chat screen view, on top of the in-process IM (V2TIMManager).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** From top to bottom: the "@" notice, the message list, the function bar (list, WeChat, add member) and the input bar. */
public class ChatLayout extends LinearLayout {
    private static final int PAGE = 20;

    private final TextView mAtInfoLayout;
    private final MessageLayout mMessageLayout;
    private final RecyclerView mRvFunc;
    private final Button mBtnWx;
    private final Button mBtnAddMember;
    private final InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private boolean mListening;

    private final V2TIMListener mListener = new V2TIMListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            if (mChatInfo == null || !mChatInfo.getConversationId().equals(V2TIMConversation.idOf(msg.getUserID(), msg.getGroupID()))) {
                return;
            }
            mMessageLayout.addMessage(MessageInfoUtil.convert(msg));
            if (!msg.isSelf()) V2TIMManager.getInstance().markConversationRead(mChatInfo.getConversationId());
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAtInfoLayout = new TextView(context);
        mAtInfoLayout.setTextColor(0xFFD03030);
        mAtInfoLayout.setPadding(24, 8, 24, 8);
        mAtInfoLayout.setVisibility(GONE);
        addView(mAtInfoLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mRvFunc = new RecyclerView(context);
        bar.addView(mRvFunc, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBtnWx = new Button(context);
        mBtnWx.setText("微信");
        bar.addView(mBtnWx);
        mBtnAddMember = new Button(context);
        mBtnAddMember.setText("加人");
        bar.addView(mBtnAddMember);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Connects the input bar's send button and the list's "load more" header to this chat. */
    public void initDefault() {
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        mMessageLayout.setOnLoadMoreListener(() -> {
            List<MessageInfo> shown = mMessageLayout.getMessages();
            if (!shown.isEmpty()) loadChatMessages(shown.get(0));
        });
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public RecyclerView getRvFunc() {
        return mRvFunc;
    }

    public View getBtnWx() {
        return mBtnWx;
    }

    public View getBtnAddMember() {
        return mBtnAddMember;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /** Opens the chat: shows its latest messages, marks it read and follows new messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (!mListening) {
            V2TIMManager.getInstance().addListener(mListener);
            mListening = true;
        }
        V2TIMManager.getInstance().markConversationRead(chatInfo.getConversationId());
        loadChatMessages(null);
    }

    /** With null, reloads the latest page; otherwise adds the page before lastMessage at the top. */
    public void loadChatMessages(MessageInfo lastMessage) {
        if (mChatInfo == null) return;
        V2TIMMessage before = lastMessage == null ? null : lastMessage.getTimMessage();
        // History is read synchronously in this stub, asking for one message more than a page to
        // learn whether older ones exist; the kit fetches history through the IM SDK's
        // asynchronous callback calls instead.
        List<V2TIMMessage> page = V2TIMManager.getInstance().getHistory(mChatInfo.getConversationId(), before, PAGE + 1);
        boolean hasMore = page.size() > PAGE;
        List<MessageInfo> infos = new ArrayList<>();
        for (V2TIMMessage m : hasMore ? page.subList(1, page.size()) : page) infos.add(MessageInfoUtil.convert(m));
        if (lastMessage == null) mMessageLayout.setMessages(infos, hasMore);
        else mMessageLayout.addOlderMessages(infos, hasMore);
    }

    /** Sends msg into the current chat; it shows in the list once stored. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        // retry is ignored in this stub; in the kit it marks a re-send of a message already in the
        // list, so that message is not added a second time.
        if (mChatInfo == null || msg == null) return;
        boolean group = mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMManager.getInstance().sendMessage(msg.getTimMessage(), group ? null : mChatInfo.getId(), group ? mChatInfo.getId() : null,
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("发送失败: " + desc);
                    }
                });
    }

    /** Leaves the chat: stops following it and marks it read. */
    public void exitChat() {
        V2TIMManager.getInstance().removeListener(mListener);
        mListening = false;
        if (mChatInfo != null) V2TIMManager.getInstance().markConversationRead(mChatInfo.getConversationId());
    }
}
