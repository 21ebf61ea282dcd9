/*
 * Shows rows that expand and collapse, and remembers which positions are expanded so that reused
 * holders bind in the right state. open and close queue a one-time request for a position and ask
 * for that row to be bound again; onBindData applies the request and clears it. Holders report
 * changes through onOpen and onClose, which update the expanded set. They also call
 * collapsePreviousView, which closes the last expanded holder unless multiple expanded rows are
 * allowed.
 */
package com.gardenor.core.recycler.adapters;

import android.content.Context;
import android.view.View;

import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.core.recycler.views.viewholders.EasyDropDownViewHolder;

import java.util.HashSet;
import java.util.Set;

public abstract class EasyDropDownAdapter<T> extends EasyDefaultAdapter<EasyDropDownViewHolder>
implements EasyDropDownViewHolder.CollapsePreviousViewInterface, EasyDropDownViewHolder.OnItemClickListener
{
    /**
     * Optional caller listener, added to each holder at bind time in addition to the adapter
     * itself.
     */
    private EasyDropDownViewHolder.OnItemClickListener<T> onItemClickListener;
    // If true, we don't need to close the previous visible item
    private boolean mMultipleExpandableViews = false;
    /**
     * Positions shown expanded. The set is handed out and replaced by reference, so outside
     * changes to it are seen on the next bind.
     */
    private Set<Integer> mExpandableViewsPositions = new HashSet<>();
    /**
     * One-time requests queued by close and open. Each entry is removed once its position is
     * bound.
     */
    private Set<Integer> mCloseViewsPositions = new HashSet<>();
    private Set<Integer> mOpenViewsPositions = new HashSet<>();

    /**
     * Last holder that expanded and its position; -1 means none yet.
     */
    private EasyDropDownViewHolder mPreviousExpandedView;
    private int mPreviousExpandedPosition = -1;

    public EasyDropDownAdapter(Context context, EasyDatasource datasource)
    {
        super(context, datasource);
    }

    @Override
    protected void onBindData(EasyDropDownViewHolder easyRecyclerViewHolder, DataContainer data, final int viewType,
                              final int position)
    {
        // The expanded flag comes from the set, so a reused holder takes on the state of its new
        // position and not of its old row.
        easyRecyclerViewHolder.bind(data.getData(), position, mExpandableViewsPositions.contains(position));
        easyRecyclerViewHolder.addItemClickListener(this);
        easyRecyclerViewHolder.setOnCollapsePreviousItem(this);

        if (onItemClickListener != null)
        {
            easyRecyclerViewHolder.addItemClickListener(onItemClickListener);
        }

        // A queued open is recorded as the previous expansion, so a later expansion of another row
        // collapses this one.
        if (mOpenViewsPositions.contains(position))
        {
            easyRecyclerViewHolder.open();
            mPreviousExpandedView = easyRecyclerViewHolder;
            mPreviousExpandedPosition = position;
            mOpenViewsPositions.remove(position);
        }

        // Checked after the open request, so a position queued for both ends up closed.
        if (mCloseViewsPositions.contains(position))
        {
            easyRecyclerViewHolder.close();
            mCloseViewsPositions.remove(position);
        }

        // After scrolling, another holder object may bind the same position. The reference is
        // pointed at it so collapsePreviousView closes the holder on screen.
        if (mPreviousExpandedView != null && mPreviousExpandedPosition == position)
        {
            mPreviousExpandedView = easyRecyclerViewHolder;
        }
    }

    public void open(int position)
    {
        mOpenViewsPositions.add(position);
        // Binding this single row again is what makes onBindData apply the queued request.
        notifyItemRangeChanged(position, 1);
    }

    public void close(int position)
    {
        mCloseViewsPositions.add(position);
        notifyItemRangeChanged(position, 1);
    }

    public void setOnItemClickListener(EasyDropDownViewHolder.OnItemClickListener<T> onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMultipleExpandableViews(boolean multipleExpandableViews)
    {
        mMultipleExpandableViews = multipleExpandableViews;
    }

    /**
     * Can be overridden; when true, onOpen scrolls the list to the row that was opened.
     */
    public boolean scrolRecyclerViewWhenViewHolderOpened () {return  true;}
    public Set<Integer> getExpandableViewsPositions()
    {
        return mExpandableViewsPositions;
    }

    public void setExpandableViewsPositions(Set<Integer> expandableViewsPositions)
    {
        mExpandableViewsPositions = expandableViewsPositions;
        // Binds every row again so they all reflect the new set.
        notifyDataSetChanged();
    }

    @Override
    public void collapsePreviousView(EasyDropDownViewHolder easyRecyclerViewHolder)
    {
        // When multiple expanded rows are allowed, nothing is closed and the previous holder is
        // not tracked.
        if (!mMultipleExpandableViews)
        {
            // Closes the earlier holder only if it is a different object and is still expanded.
            if (mPreviousExpandedView != null && mPreviousExpandedView != easyRecyclerViewHolder && mPreviousExpandedView.isExpanded())
            {
                mPreviousExpandedView.close();
            }
            else if (mPreviousExpandedView != null && mPreviousExpandedView.getViewPosition() != mPreviousExpandedPosition)
            {
                // The holder now shows another row; drop the old position so it binds collapsed.
                mExpandableViewsPositions.remove(mPreviousExpandedPosition);
            }
            // The calling holder becomes the previous one in either branch.
            mPreviousExpandedView = easyRecyclerViewHolder;
            mPreviousExpandedPosition = easyRecyclerViewHolder.getViewPosition();
        }
    }

    @Override public void onOpen(View view, Object data, int position)
    {
        mExpandableViewsPositions.add(position);
        // Scrolls only when the datasource is the container view, the only type here that exposes
        // the RecyclerView.
        if (mDatasource instanceof EasyRecyclerContainerView && scrolRecyclerViewWhenViewHolderOpened())
            ((EasyRecyclerContainerView)mDatasource).getRecyclerView().smoothScrollToPosition(position);
    }

    @Override public void onClose(View view, Object data, int position)
    {
        // The int is boxed for Set.remove(Object), so the value is removed (position 3 removes 3)
        // and not an index.
        mExpandableViewsPositions.remove(position);
    }
}
