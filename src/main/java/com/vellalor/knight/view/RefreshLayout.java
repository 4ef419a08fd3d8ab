/*
 * Swipe-to-refresh container that also reports when a child list is scrolled to its last item.
 * onFinishInflate makes each direct ListView child send its scrolls here. onScrollStateChanged
 * then fires onLoad at most once until setLoading(false) is called.
 */
package com.vellalor.knight.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private OnLoadListener onLoadListener;
    private boolean isLoading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are checked, and this call replaces any scroll listener the
            // list already had.
            if (getChildAt(i) instanceof ListView) {
                ((ListView) getChildAt(i)).setOnScrollListener(this);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs a list that is at rest, not empty, and showing its last row. Loading is set before
        // onLoad runs, so a second idle event does nothing until the caller resets it.
        if (scrollState == SCROLL_STATE_IDLE && onLoadListener != null && !isLoading
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
