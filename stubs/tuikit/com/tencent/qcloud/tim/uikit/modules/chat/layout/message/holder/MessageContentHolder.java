// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) base view holder of one message row.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A row is made by {@link #createRowView(Context)}: the sender's name over a bubble. The
 * subclass's variable layout is inflated into the bubble and initVariableViews runs, both in this
 * constructor, so rootView.findViewById finds the subclass's views.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public static final String TAG_NAME = "tuikit_name";
    public static final String TAG_CONTENT = "tuikit_content";
    private static final int SELF_BUBBLE = 0xFFA5E36E;
    private static final int OTHER_BUBBLE = 0xFFFFFFFF;

    public View rootView;
    protected MessageLayout.Properties properties = MessageLayout.Properties.getInstance();
    protected TextView usernameText;
    protected ViewGroup msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        usernameText = itemView.findViewWithTag(TAG_NAME);
        View frame = itemView.findViewWithTag(TAG_CONTENT);
        msgContentFrame = frame instanceof ViewGroup ? (ViewGroup) frame : itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
        int layout = getVariableLayout();
        if (layout != 0 && msgContentFrame != null) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
        }
        initVariableViews();
    }

    /**
     * Rows built here have only a name and a bubble; the kit's rows also show avatars, the time,
     * the send status and a read mark.
     */
    public static View createRowView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTag(TAG_NAME);
        name.setTextSize(12);
        name.setTextColor(0xFF777777);
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        content.setTag(TAG_CONTENT);
        content.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    /** Lays out the common parts (side, sender, bubble), then the subclass's views. */
    public void layoutViews(MessageInfo msg, int position) {
        if (itemView instanceof LinearLayout) {
            ((LinearLayout) itemView).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        }
        if (usernameText != null) {
            usernameText.setText(msg.getFromUser());
        }
        if (msgContentFrame != null && msgContentFrame != itemView) {
            msgContentFrame.setBackgroundColor(msg.isSelf() ? SELF_BUBBLE : OTHER_BUBBLE);
        }
        layoutVariableViews(msg, position);
    }
}
