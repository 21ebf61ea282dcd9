package com.gardenor.core.recycler.decorations;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the header of the section being scrolled through pinned at the top of the list. The next
 * header pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by adapters that have pinned headers.
     */
    public interface PinnedSectionAdapter {
        /**
         * The view type of the rows to pin; 0 for none.
         */
        int getPinnedViewType();
    }

    private RecyclerView.ViewHolder mPinnedViewHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedSectionAdapter) || parent.getChildCount() == 0) {
            return;
        }
        int pinnedViewType = ((PinnedSectionAdapter) adapter).getPinnedViewType();
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (pinnedViewType == 0 || firstPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The pinned header is the last header at or above the first visible row.
        int headerPosition = RecyclerView.NO_POSITION;
        for (int position = firstPosition; position >= 0; position--) {
            if (adapter.getItemViewType(position) == pinnedViewType) {
                headerPosition = position;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }

        View header = getPinnedView(parent, adapter, headerPosition, pinnedViewType);

        // The next visible header pushes the pinned one up once it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && adapter.getItemViewType(position) == pinnedViewType) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * One view holder is kept for the pinned header; it is bound again only when the pinned
     * position changes.
     */
    @SuppressWarnings("unchecked")
    private View getPinnedView(RecyclerView parent, RecyclerView.Adapter adapter, int position, int viewType) {
        if (mPinnedViewHolder == null || mPinnedViewHolder.getItemViewType() != viewType) {
            mPinnedViewHolder = adapter.createViewHolder(parent, viewType);
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        View header = mPinnedViewHolder.itemView;
        if (mPinnedPosition != position) {
            adapter.bindViewHolder(mPinnedViewHolder, position);
            mPinnedPosition = position;

            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int heightSpec;
            ViewGroup.LayoutParams params = header.getLayoutParams();
            if (params != null && params.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            }
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
