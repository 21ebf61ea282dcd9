package com.gardenor.core.recycler.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;

/**
 * Adapter type the recycler containers work with: scrollable headers, full-line items, a discovery
 * item and pinned section headers.
 */
public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements PinnedHeaderItemDecoration.PinnedSectionAdapter {

    /**
     * Number of header rows before the data rows.
     */
    public abstract int getScrollableHeaderCount();

    /**
     * Whether the item spans every column of a grid.
     */
    public abstract boolean isFullLine(int position);

    public abstract void setDiscoveryConfig(Context context, EasyDiscoveryConfig config);

    /**
     * The view type drawn pinned at the top of the list by PinnedHeaderItemDecoration. 0, the
     * default, means no pinned header and no decoration.
     */
    public int getPinnedViewType() {
        return 0;
    }
}
