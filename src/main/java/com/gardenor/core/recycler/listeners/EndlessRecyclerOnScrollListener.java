package com.gardenor.core.recycler.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gardenor.core.recycler.views.EasyRecyclerView;

/**
 * Asks for the next page when the list is scrolled to within preloadThreshold items of its end.
 * After a request it waits for the item count to grow before asking again.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int DEFAULT_PRELOAD_THRESHOLD = 5;

    private LinearLayoutManager mLinearLayoutManager;
    private int mPreloadThreshold;

    /**
     * Item count when the last page arrived.
     */
    private int mPreviousTotal = 0;
    /**
     * True while a requested page has not arrived yet.
     */
    private boolean mLoading = true;
    private int mCurrentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, int preloadThreshold) {
        mLinearLayoutManager = linearLayoutManager;
        mPreloadThreshold = preloadThreshold;
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this(linearLayoutManager, DEFAULT_PRELOAD_THRESHOLD);
    }

    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        // For example 20 items, 6 visible from 10 and a threshold of 5: 14 <= 15, so the next
        // page is asked for.
        if (!mLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + mPreloadThreshold)) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
            mLoading = true;
        }
    }

    /**
     * Back to the first page, for a list that is loaded again from the start.
     */
    public void reset() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }

    /**
     * Runs the check without a scroll, for a page that does not fill the screen.
     */
    public void needLoadMore(EasyRecyclerView recyclerView) {
        onScrolled(recyclerView, 0, 0);
    }
}
