// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) row-sliding helper: drag a row left to reveal its hidden range.
package com.tencent.qcloud.tim.uikit.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row's own content scrolls left by up to getHorizontalRange; on release it snaps open (past
 * half the range) or shut. Touching another row closes the open one.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {
    private final Callback mCallback;
    private final int mTouchSlop;
    private View mTarget;
    private RecyclerView.ViewHolder mHolder;
    private View mOpen;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);

        boolean useLeftScroll();

        void onLeftScroll(RecyclerView.ViewHolder holder);
    }

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                mTarget = mCallback.findTargetView(x, y);
                mHolder = mTarget == null ? null : mCallback.getChildViewHolder(mTarget);
                if (mOpen != null && mOpen != mTarget) {
                    slide(mOpen, 0);
                    mOpen = null;
                    mTarget = null;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTarget == null || mHolder == null || !mCallback.useLeftScroll()) return false;
                float dx = x - mDownX, dy = y - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = x;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mDragging || mTarget == null) return;
        int range = mCallback.getHorizontalRange(mHolder);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scroll = Math.max(0, Math.min(range, mTarget.getScrollX() + (int) (mLastX - e.getX())));
                mTarget.scrollTo(scroll, 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Here only the offset at release decides whether the row opens, and a quick fling
                // counts for nothing, unlike the kit's helper, which also opens or shuts a row on
                // a fling.
                boolean open = mTarget.getScrollX() > range / 2;
                slide(mTarget, open ? range : 0);
                mOpen = open ? mTarget : null;
                if (open) mCallback.onLeftScroll(mHolder);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private static void slide(final View view, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getScrollX(), to).setDuration(200);
        animator.addUpdateListener(a -> view.scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
