/*
 * Adds load-more to a SwipeRefreshLayout. The first AbsListView found among its children at layout
 * becomes the scroll source. Its scroll callbacks call loadIfAtBottom, which sets isLoading and
 * calls onLoad once the last row is visible.
 */
package com.jalnovia.hun.lib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh layout that also loads more: when its list is scrolled to the last row while no
 * load is running, the OnLoadListener's onLoad() is called. The caller ends the load with
 * setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private AbsListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    /**
     * Last state from onScrollStateChanged, which lets onScroll tell user scrolling from scroll
     * calls made during layout.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Searches once a list has been found. Until one is found, every layout searches again.
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                // Replaces any scroll listener already set on the list.
                mListView.setOnScrollListener(this);
            }
        }
    }

    private static AbsListView findListView(ViewGroup group) {
        // Depth-first search in child order; the first AbsListView met wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        // Until the caller sets this back to false, no further onLoad is called.
        isLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // A scroll or fling that comes to rest on the last row also triggers a load.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadIfAtBottom(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll the user makes loads; a layout pass of a short list does not.
        if (mScrollState != SCROLL_STATE_IDLE) {
            loadIfAtBottom(view);
        }
    }

    private void loadIfAtBottom(AbsListView view) {
        ListAdapter adapter = view.getAdapter();
        // No listener, a load already running, or an empty or missing adapter means no load.
        if (mOnLoadListener == null || isLoading || adapter == null || adapter.getCount() == 0) {
            return;
        }
        // The last row counts as soon as any part of it is visible. With 20 rows, a last visible
        // position of 19 triggers a load.
        if (view.getLastVisiblePosition() == adapter.getCount() - 1) {
            // isLoading is set before onLoad so scroll callbacks that arrive during the load don't
            // call it again.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
