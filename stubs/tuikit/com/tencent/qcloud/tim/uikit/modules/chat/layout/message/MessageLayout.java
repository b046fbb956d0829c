// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) message list: a RecyclerView of the chat's messages.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageBanquetCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageCaseCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageDiscountCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageDynamicCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageMealCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.custom.MessageWxCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the app's card types (the type its chat helpers build them with: 9 WeChat ID, 10 banquet hall,
 * 11 meal booking, 12 case, 13 post, 14 discount) and location messages are drawn by the app's holders;
 * other custom messages by the IOnCustomMessageDrawListener. Row 0 is a "load more" header (hidden when
 * there is nothing older); message i is at position i + 1, which is the position the click listener gets.
 */
public class MessageLayout extends RecyclerView {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_CUSTOM = 2;
    /** View type of a message drawn by an own holder: this plus the message type. */
    private static final int TYPE_OWN = 1000;

    private final List<MessageInfo> mMessages = new ArrayList<>();
    private final MsgAdapter mAdapter = new MsgAdapter();
    private IOnCustomMessageDrawListener mDrawListener;
    private OnItemClickListener mClickListener;
    private Runnable mLoadMore;
    private boolean mHasMore;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageClick(View view, int position, MessageInfo messageInfo);
    }

    /** Text size (sp) and colours of message text; 0 keeps the default. */
    public static class Properties {
        /**
         * Holds only text size and colours in this stub; the kit's Properties also sets avatar,
         * bubble and tip styles.
         */
        private static final Properties sInstance = new Properties();
        private int chatContextFontSize;
        private int rightChatContentFontColor;
        private int leftChatContentFontColor;

        public static Properties getInstance() {
            return sInstance;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public void setChatContextFontSize(int size) {
            chatContextFontSize = size;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public void setRightChatContentFontColor(int color) {
            rightChatContentFontColor = color;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public void setLeftChatContentFontColor(int color) {
            leftChatContentFontColor = color;
        }
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF0F0F0);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /** Run when the "load more" header is tapped. */
    public void setOnLoadMoreListener(Runnable loadMore) {
        // In this stub older messages are loaded only when the header row is tapped; the kit's
        // list asks for them when it is scrolled to the top.
        mLoadMore = loadMore;
    }

    public List<MessageInfo> getMessages() {
        return new ArrayList<>(mMessages);
    }

    /** Replaces the list and scrolls to the newest message. */
    public void setMessages(List<MessageInfo> messages, boolean hasMore) {
        mMessages.clear();
        mMessages.addAll(messages);
        mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /** Puts older messages above the current ones. */
    public void addOlderMessages(List<MessageInfo> older, boolean hasMore) {
        mMessages.addAll(0, older);
        mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
        scrollToPosition(older.size());
    }

    /** Adds a new message at the bottom, or replaces the one with the same id. */
    public void addMessage(MessageInfo msg) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (sameId(mMessages.get(i), msg)) {
                mMessages.set(i, msg);
                mAdapter.notifyItemChanged(i + 1);
                return;
            }
        }
        mMessages.add(msg);
        mAdapter.notifyItemInserted(mMessages.size());
        scrollToPosition(mMessages.size());
    }

    /** Pop-up menu for message index (position - 1): copy (text only) and delete. */
    public void showItemPopMenu(final int index, final MessageInfo msg, View view) {
        if (msg == null) return;
        PopupMenu menu = new PopupMenu(getContext(), view != null ? view : this);
        final V2TIMMessage tim = msg.getTimMessage();
        // This stub's menu offers only copy and delete; the kit's menu also lets the sender recall
        // a recent message.
        if (tim.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", tim.getTextElem().getText()));
            } else {
                V2TIMManager.getInstance().deleteMessage(tim);
                int i = mMessages.indexOf(msg) >= 0 ? mMessages.indexOf(msg) : index;
                if (i >= 0 && i < mMessages.size()) {
                    mMessages.remove(i);
                    mAdapter.notifyItemRemoved(i + 1);
                }
            }
            return true;
        });
        menu.show();
    }

    private static boolean sameId(MessageInfo a, MessageInfo b) {
        String id = a.getTimMessage().getMsgID();
        return id != null && id.equals(b.getTimMessage().getMsgID());
    }

    private class MsgAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mMessages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_HEADER;
            MessageInfo msg = mMessages.get(position - 1);
            if (msg.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return TYPE_TEXT;
            int type = msg.getMsgType();
            return type >= 9 && type <= 14 || type == MessageInfo.MSG_TYPE_LOCATION ? TYPE_OWN + type : TYPE_CUSTOM;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                TextView header = new TextView(parent.getContext());
                header.setText("查看更多消息");
                header.setTextColor(0xFF3A6FB0);
                header.setGravity(Gravity.CENTER);
                header.setPadding(0, 24, 0, 24);
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                header.setOnClickListener(v -> {
                    if (mLoadMore != null) mLoadMore.run();
                });
                return new ViewHolder(header) {
                };
            }
            View row = MessageContentHolder.createRowView(parent.getContext());
            switch (viewType - TYPE_OWN) {
                case 9: return new MessageWxCustomHolder(row);
                case 10: return new MessageBanquetCustomHolder(row);
                case 11: return new MessageMealCustomHolder(row);
                case 12: return new MessageCaseCustomHolder(row);
                case 13: return new MessageDynamicCustomHolder(row);
                case 14: return new MessageDiscountCustomHolder(row);
                case MessageInfo.MSG_TYPE_LOCATION: return new MessageLocationHolder(row);
            }
            return viewType == TYPE_CUSTOM ? new CustomHolder(row) : new TextHolder(row);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (position == 0) {
                holder.itemView.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mHasMore ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
                return;
            }
            final MessageContentHolder h = (MessageContentHolder) holder;
            final MessageInfo msg = mMessages.get(position - 1);
            h.layoutViews(msg, position);
            View content = h.itemView.findViewWithTag(MessageContentHolder.TAG_CONTENT);
            content.setOnClickListener(v -> {
                if (mClickListener != null) mClickListener.onMessageClick(v, h.getAdapterPosition(), msg);
            });
            content.setOnLongClickListener(v -> {
                if (mClickListener != null) mClickListener.onMessageLongClick(v, h.getAdapterPosition(), msg);
                return mClickListener != null;
            });
            // Rows in this stub have no avatar, so onUserIconClick fires when the sender's name is
            // tapped; the kit fires it when the avatar is tapped.
            View name = h.itemView.findViewWithTag(MessageContentHolder.TAG_NAME);
            if (name != null) {
                name.setOnClickListener(v -> {
                    if (mClickListener != null) mClickListener.onUserIconClick(v, h.getAdapterPosition(), msg);
                });
            }
        }
    }

    private class TextHolder extends MessageContentHolder {
        private TextView mText;

        TextHolder(View row) {
            super(row);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            mText = new TextView(rootView.getContext());
            mText.setTextSize(16);
            mText.setTextColor(0xFF222222);
            msgContentFrame.addView(mText);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            mText.setText(msg.getExtra());
            if (properties.getChatContextFontSize() != 0) mText.setTextSize(properties.getChatContextFontSize());
            int color = msg.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor();
            mText.setTextColor(color != 0 ? color : 0xFF222222);
        }
    }

    /** Custom messages are drawn by the registered IOnCustomMessageDrawListener; without one, the description shows. */
    private class CustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {
        CustomHolder(View row) {
            super(row);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            msgContentFrame.removeAllViews();
            if (mDrawListener != null) mDrawListener.onDraw(this, msg);
            if (msgContentFrame.getChildCount() == 0) {
                TextView text = new TextView(rootView.getContext());
                text.setTextColor(0xFF222222);
                text.setText(msg.getExtra());
                msgContentFrame.addView(text);
            }
        }

        @Override
        public void addMessageItemView(View v) {
            msgContentFrame.setBackground(null);
            addMessageContentView(v);
        }

        @Override
        public void addMessageContentView(View v) {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            msgContentFrame.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
