// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) conversation list: a RecyclerView of the user's conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** Each row shows the title with the unread count and the last message; it follows changes while attached. */
public class ConversationListLayout extends RecyclerView {
    private final List<ConversationInfo> mItems = new ArrayList<>();
    private final Runnable mRefresh = this::refresh;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ListAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void refresh() {
        mItems.clear();
        mItems.addAll(ConversationManagerKit.getInstance().getConversationList());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addListObserver(mRefresh);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeListObserver(mRefresh);
        super.onDetachedFromWindow();
    }

    private class ListAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row in this stub is only two plain text lines: the title with the unread count
            // in brackets, and the last message's extra text. TUIKit's own conversation row also
            // shows an avatar and a time.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(32, 20, 32, 20);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(16);
            title.setTextColor(0xFF222222);
            row.addView(title);
            TextView last = new TextView(parent.getContext());
            last.setTextColor(0xFF777777);
            last.setSingleLine(true);
            row.addView(last);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ConversationInfo info = mItems.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(info.getUnRead() > 0 ? info.getTitle() + " (" + info.getUnRead() + ")" : info.getTitle());
            MessageInfo last = info.getLastMessage();
            ((TextView) row.getChildAt(1)).setText(last == null ? "" : last.getExtra());
            row.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(v, holder.getAdapterPosition(), info);
            });
        }
    }
}
