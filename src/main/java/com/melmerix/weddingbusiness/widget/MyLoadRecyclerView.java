/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both built in code and filling this frame, and
 * turns two gestures into listener calls: pulling down calls onRefresh, and a downward scroll that
 * reaches the end calls onLoadMore. The loading flag keeps the two from overlapping. It is set
 * before either call and cleared only by stopLoad, so the owner must call stopLoad when each
 * request finishes, or no further page loads start. A page load also needs hasData true and fewer
 * adapter rows than the total passed to setTotalCount.
 */
package com.melmerix.weddingbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh and load-more: a pull asks the listener to refresh, scrolling to the
 * end asks it for the next page while fewer rows are shown than the total the server reported.
 */
public class MyLoadRecyclerView extends FrameLayout {

    public interface OnLoadChangeListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnListScrollListener {
        void onScroll(int dx);
    }

    private final SwipeRefreshLayout fresh;
    private final RecyclerView recyclerView;
    private OnLoadChangeListener loadChangeListener;
    private OnListScrollListener listScrollListener;
    /**
     * At its default 0, any adapter count is already >= totalCount, so no page load starts before
     * setTotalCount is called.
     */
    private long totalCount;
    private boolean hasData = true;
    private boolean loading;

    public MyLoadRecyclerView(Context context) {
        this(context, null);
    }

    public MyLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        fresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(fresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A refresh is not blocked by loading; it sets the flag itself, so a page load cannot
        // start until stopLoad ends the refresh.
        fresh.setOnRefreshListener(() -> {
            if (loadChangeListener != null) {
                loading = true;
                loadChangeListener.onRefresh();
            } else {
                // With no listener there is nobody to end the pull, so the spinner it started is
                // switched off at once.
                fresh.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (listScrollListener != null) {
                    listScrollListener.onScroll(dy);
                }
                // dy > 0 means a downward scroll, and canScrollVertically(1) being false means the
                // last row has reached the bottom edge; an upward scroll at the end never loads.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Example: totalCount 25 with 20 rows shown, nothing loading, hasData true, so onLoadMore
        // runs. Once the adapter holds 25 or more rows, or after setHasData(false), the end of the
        // list stays quiet.
        if (loading || !hasData || loadChangeListener == null || adapter == null || adapter.getItemCount() >= totalCount) {
            return;
        }
        loading = true;
        loadChangeListener.onLoadMore();
    }

    /** Ends a refresh or a page load. */
    public void stopLoad() {
        loading = false;
        fresh.setRefreshing(false);
    }

    public void setLoadChangeListener(OnLoadChangeListener listener) {
        loadChangeListener = listener;
    }

    public OnLoadChangeListener getLoadChangeListener() {
        return loadChangeListener;
    }

    public void setListScrollListener(OnListScrollListener listener) {
        listScrollListener = listener;
    }

    /**
     * The int overload only widens the value to the long field.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    /** false: no more pages to load. */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /** Shows or ends the refresh spinner. */
    public void setFresh(boolean refreshing) {
        fresh.setRefreshing(refreshing);
    }

    public SwipeRefreshLayout getFresh() {
        return fresh;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * Replaces the vertical LinearLayoutManager set in the constructor; any manager subclass such
     * as a grid can be passed.
     */
    public void setLinearLayout(LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
