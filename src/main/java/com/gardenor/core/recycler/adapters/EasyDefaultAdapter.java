/*
 * Maps RecyclerView positions onto the datasource's containers. The first
 * getScrollableHeaderCount() positions are header rows, and one extra trailing slot may hold a
 * progress or error row. getItemCount, getItemViewType and onBindViewHolder all subtract the
 * header count to reach a container index, so they must agree on that count. A single discovery
 * view can wrap the view of one item: getItemViewType records the wrapped item's real type in a
 * field that onCreateViewHolder reads next, so holder creation depends on a prior type lookup for
 * that position. Binding a real data item may ask the datasource to load inserts whose indexes lie
 * within its threshold, and attach/detach callbacks track whether the discovery view is on screen.
 */
package com.gardenor.core.recycler.adapters;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.core.R;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.discovery.views.EasyDiscoveryItemView;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.primitives.PrimitiveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages:<br/>
 * - cell view type (header, progress, error, section, discovery)<br/>
 * - full line<br/>
 * - injection of error view<br/>
 * - injection of progress view<br/>
 * It also allows child implementation to manage:<br/>
 * - injection of the header view (as recycler view item), (onCreateScrollableHeaderView() if getScrollableHeaderCount() > 0)<br/>
 * - cell view creation (onCreateCellView())<br/>
 */
public abstract class EasyDefaultAdapter<VH extends RecyclerView.ViewHolder> extends EasyAdapter<VH> implements PinnedHeaderItemDecoration.PinnedSectionAdapter {

    /**
     * Filled once in the constructor and matched by isFullLine and onCreateViewHolder, so header
     * counts or types that change later are not reflected here.
     */
    protected int[] mScrollableHeaderViewTypes;
    protected EasyDatasource mDatasource;
    protected LayoutInflater mInflater;
    private EasyDiscoveryItemView mDiscoveryItemView;
    /**
     * Starts at -1 and is overwritten each time getItemViewType meets a discovery position, with
     * the type that position would have without the discovery wrapper.
     */
    private int mDiscoveryItemRealViewType = -1;
    /**
     * Set by onViewAttachedToWindow and cleared by onViewDetachedFromWindow whenever the holder's
     * view is the discovery view.
     */
    private boolean mIsDiscoveryItemVisible = false;

    public EasyDefaultAdapter(Context context, EasyDatasource datasource) {
        mDatasource = datasource;
        mInflater = LayoutInflater.from(context);
        // These overridable methods run during construction, before any subclass field
        // initializers, so overrides must not depend on subclass fields.
        int nbHeader = getScrollableHeaderCount();
        mScrollableHeaderViewTypes = new int[nbHeader];
        for (int i = 0; i < nbHeader; i++) {
            mScrollableHeaderViewTypes[i] = getScrollableHeaderViewType(i);
        }
    }

    //region Discovery item
    public EasyDiscoveryItemView getDiscoveryItemView() {
        return mDiscoveryItemView;
    }

    @Override
    public void setDiscoveryConfig(Context context, EasyDiscoveryConfig config) {
        // Only one discovery view is ever created per adapter; later calls only replace its
        // config.
        if (mDiscoveryItemView == null) {
            mDiscoveryItemView = new EasyDiscoveryItemView(context);
        }
        mDiscoveryItemView.setConfig(config);
    }

    public boolean isDiscoveryItemVisible() {
        return mIsDiscoveryItemVisible;
    }
    //endregion

    //region Scrollable headers
    @Override
    public int getScrollableHeaderCount() {
        return 0;
    }

    protected View onCreateScrollableHeaderView(ViewGroup parent, int headerViewType) {
        return null;
    }

    protected void onBindScrollableHeader(VH holder, int position) {
    }

    @IdRes
    protected int getScrollableHeaderViewType(int position) {
        return R.id.easy_scrollable_header_view_type;
    }
    //endregion

    /**
     * Whether the item at this position spans the full line.
     */
    @Override
    public boolean isFullLine(int position) {
        int viewType = getItemViewType(position);
        // With one header whose type is in the array, position 0 spans the full line, as do
        // progress, error, section and discovery rows; plain cells return false.
        return PrimitiveUtil.contains(mScrollableHeaderViewTypes, viewType)
                || viewType == R.id.easy_progress_view_type
                || viewType == R.id.easy_error_view_type
                || viewType == R.id.easy_section_type
                || viewType == R.id.easy_discovery_item_view_type;
    }

    //region View holders instances
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Headers are tested first, so a header type equal to one of the built-in ids is still
        // created as a header.
        if (PrimitiveUtil.contains(mScrollableHeaderViewTypes, viewType)) {
            view = onCreateScrollableHeaderView(parent, viewType);
        } else if (viewType == R.id.easy_progress_view_type) {
            view = mInflater.inflate(getProgressLayoutId(), parent, false);
        } else if (viewType == R.id.easy_error_view_type) {
            view = mInflater.inflate(getErrorLayoutId(), parent, false);
        } else if (viewType == R.id.easy_section_type) {
            view = mInflater.inflate(getSectionLayoutId(), parent, false);
        } else if (viewType == R.id.easy_discovery_item_view_type) {
            // The discovery item wraps the view of the item it replaces
            VH viewHolder = onCreateViewHolder(parent, mDiscoveryItemRealViewType);
            // The nested call creates a holder for the type recorded by the most recent
            // getItemViewType call on a discovery position, takes its itemView into the discovery
            // view, and drops that inner holder.
            mDiscoveryItemView.setView(viewHolder.itemView);
            view = mDiscoveryItemView;
        } else {
            view = onCreateCellView(parent, viewType);
        }
        // Every branch ends here, so the subclass builds the holder for headers, built-in rows and
        // cells alike, receiving the discovery type for the discovery row.
        return onCreateViewHolder(view, parent, viewType);
    }

    @NonNull
    protected abstract View onCreateCellView(ViewGroup parent, int viewType);

    @LayoutRes
    protected abstract int getErrorLayoutId();

    @LayoutRes
    protected int getProgressLayoutId() {
        // The horizontal layout is used only when the datasource is a container view reporting
        // horizontal orientation; every other case gets the vertical one.
        if (mDatasource instanceof EasyRecyclerContainerView) {
            int orientation = ((EasyRecyclerContainerView) mDatasource).getRecyclerOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                return R.layout.easy_fragment_recycler_horizontal_default_progress;
            }
        }
        return R.layout.easy_fragment_recycler_vertical_default_progress;
    }

    @LayoutRes
    protected int getSectionLayoutId() {
        // Returns 0 by default, so subclasses that produce section containers must override it
        // before a section row is inflated.
        return 0;
    }

    @NonNull
    protected abstract VH onCreateViewHolder(View itemView, ViewGroup parent, int viewType);

    private void reloadInsertIfNeeded(int indexToReload) {
        // Negative indexes mean "no insert here", as produced by the fixed-frequency branch, and
        // are skipped without querying the datasource.
        if (indexToReload >= 0 && mDatasource.shouldLoadInsert(indexToReload)) {
            mDatasource.loadInsert(indexToReload);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        List<DataContainer> list = mDatasource.getContainers();
        // With 2 headers, position 5 maps to container 3, while positions 0 and 1 give negative
        // values and bind as headers.
        int adjustedPosition = position - getScrollableHeaderCount();

        if (adjustedPosition < 0) {
            onBindScrollableHeader(holder, position);
        } else {
            int viewType = getItemViewType(position);
            if (viewType == R.id.easy_error_view_type) {
                onBindErrorView(holder);
            } else if (viewType == R.id.easy_section_type) {
                // A section row's container carries a Section as its data, which the cast relies
                // on.
                onBindSection(holder, (Section) list.get(adjustedPosition).getData(), position);
            } else if (viewType != R.id.easy_progress_view_type) {
                // Discovery rows also reach this branch and bind the container at the same
                // adjusted position.
                DataContainer container = list.get(adjustedPosition);
                // Only real data containers trigger insert loading; other containers are bound
                // without it.
                if (container.isRealData()) {
                    int originalIndex = container.getOriginalIndex();
                    List<Integer> indexesToReload = null;
                    int threshold = mDatasource.getInsertLoadThreshold();

                    // Insert type 1: inserts at given indexes
                    if (mDatasource.getInsertType() == 1 && !IterUtil.isEmpty(mDatasource.getInsertIndexes())) {
                        SparseArray<Section> orderedSections = mDatasource.getSections();
                        // Counts sections before the bound position and those after it but within
                        // threshold positions, to convert between list positions and positions
                        // that ignore sections.
                        int sectionsCountBefore = 0;
                        int sectionsCountAfter = 0;
                        if (orderedSections != null) {
                            for (int i = 0; i < orderedSections.size(); i++) {
                                // Section keys are compared with adjustedPosition, so they are
                                // container-list positions.
                                if (orderedSections.keyAt(i) < adjustedPosition) {
                                    sectionsCountBefore++;
                                } else if (orderedSections.keyAt(i) > adjustedPosition && orderedSections.keyAt(i) <= adjustedPosition + threshold) {
                                    sectionsCountAfter++;
                                }
                            }
                        }

                        int[] insertIndexes = mDatasource.getInsertIndexes();
                        int[] insertPositionModes = mDatasource.getInsertPositionModes();
                        indexesToReload = new ArrayList<>();

                        for (int i = 0; i < insertIndexes.length; i++) {
                            int insertIndex = insertIndexes[i];
                            int mode = insertPositionModes[i];
                            int min, max;
                            // Mode 0 counts positions in the list (without sections), otherwise original data indexes
                            if (mode == 0) {
                                // Example: adjustedPosition 10, 2 sections before, 1 section
                                // within range after, threshold 3 gives min 5 and max 12.
                                min = adjustedPosition - sectionsCountBefore - threshold;
                                max = adjustedPosition - sectionsCountBefore + sectionsCountAfter + threshold;
                            } else {
                                // Example: originalIndex 20 and threshold 3 accept insert indexes
                                // 17 to 23.
                                min = originalIndex - threshold;
                                max = originalIndex + threshold;
                            }
                            // Both bounds are inclusive; each matching insert index is collected
                            // once per entry in the index array.
                            if (min <= insertIndex && insertIndex <= max) {
                                indexesToReload.add(insertIndex);
                            }
                        }
                    // Insert type 0: inserts at a fixed frequency
                    } else if (mDatasource.getInsertType() == 0 && mDatasource.getInsertFrequency() >= 1) {
                        // Inserts are expected after every frequency items, shifted by offset.
                        int frequency = mDatasource.getInsertFrequency();
                        int offset = mDatasource.getInsertOffset();
                        int previous = -1;
                        int next = -1;
                        if (frequency >= 1) {
                            // Example: frequency 5, offset 0, originalIndex 7 gives nbTimes 1,
                            // previous 4, next 9; originalIndex 3 gives nbTimes 0, so previous
                            // stays -1 and next is 4.
                            int nbTimes = (originalIndex - offset) / frequency;
                            if (nbTimes != 0) {
                                previous = nbTimes * frequency - 1 + offset;
                            }
                            next = nbTimes * frequency + frequency - 1 + offset;
                        }

                        // Example: threshold 2, originalIndex 7, previous 4 gives 3 > 2, so
                        // previous is dropped.
                        if (originalIndex - previous > threshold) {
                            previous = -1;
                        }
                        // A next index past the last real item, or more than threshold ahead, is
                        // dropped.
                        if (next >= mDatasource.getRealDataSize() || next - originalIndex > threshold) {
                            next = -1;
                        }
                        // The list may hold -1 entries; reloadInsertIfNeeded ignores them.
                        indexesToReload = PrimitiveUtil.asList(previous, next);
                    }

                    if (!IterUtil.isEmpty(indexesToReload)) {
                        for (int index : indexesToReload) {
                            reloadInsertIfNeeded(index);
                        }
                    }
                }
                onBindData(holder, container, viewType, adjustedPosition);
            }
        }
    }

    protected void onBindErrorView(VH holder) {
        // The listener is reattached on each bind, so it reads the datasource state at click time
        // rather than at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No real data means the first page itself failed; otherwise a later page did.
                if (mDatasource.getRealDataSize() == 0) {
                    // error on full load -> retry full load
                    mDatasource.loadFirstPage(false);
                } else {
                    // error on partial load -> retry partial load
                    mDatasource.loadNextPage();
                }
            }
        });
    }

    protected void onBindSection(VH holder, Section section, int position) {

    }
    //endregion

    //region View type
    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, false);
    }

    private int getItemViewType(int position, boolean ignoreDiscovery) {
        // The recursive call passes ignoreDiscovery true, so it yields the wrapped item's own type
        // instead of the discovery type.
        boolean includesDiscovery = !ignoreDiscovery && includesDiscovery(position) && mDiscoveryItemView != null;
        if (includesDiscovery) {
            // This side effect is what onCreateViewHolder later reads for the discovery row.
            mDiscoveryItemRealViewType = getItemViewType(position, true);
            return R.id.easy_discovery_item_view_type;
        } else {
            List<DataContainer> containers = mDatasource.getContainers();
            int adjustedPosition = position - getScrollableHeaderCount();
            if (adjustedPosition < 0) {
                return getScrollableHeaderViewType(position);
            } else {
                // On the last position, error takes priority over progress; if neither applies,
                // the last position is treated as a normal container.
                if (position == getItemCount() - 1) {
                    if (mDatasource.isInError()) {
                        return R.id.easy_error_view_type; // error view
                    } else if (mDatasource.getRealDataSize() > 0 && mDatasource.hasNextPage()) {
                        return R.id.easy_progress_view_type; // progress view
                    }
                } else if (containers.get(adjustedPosition).isSection()) {
                    return R.id.easy_section_type; // section view
                }
                // Non-section containers, and a last position without an extra slot, get the
                // subclass's data type.
                return getDataViewType(containers.get(adjustedPosition), adjustedPosition);
            }
        }
    }

    protected int getDataViewType(DataContainer container, int position) {
        return R.id.easy_default_cell_view_type;
    }
    //endregion

    //region Data
    @Override
    public int getItemCount() {
        List<DataContainer> containers = mDatasource.getContainers();
        // Example: 1 header and 10 containers give 11, or 12 with an extra slot.
        int size = getScrollableHeaderCount() + (IterUtil.isEmpty(containers) ? 0 : containers.size()); // real data size (+ scrollable headers)
        // An error slot is added even with no data, while a progress slot needs real data and a
        // next page, mirroring getItemViewType.
        if (mDatasource.isInError() || (mDatasource.hasNextPage() && mDatasource.getRealDataSize() > 0)) { // add an optional slot on last position for progress/retry
            size++;
        }
        return size;
    }

    protected abstract void onBindData(VH holder, DataContainer dataContainer, int viewType, int position);

    private boolean includesDiscovery(int position) {
        // Header positions ask headerIncludesDiscovery with their raw position.
        if (position < getScrollableHeaderCount()) {
            return headerIncludesDiscovery(position);
        } else {
            position -= getScrollableHeaderCount();
            List<DataContainer> containers = mDatasource.getContainers();
            // The trailing progress or error slot has no container, so the bound check keeps it
            // from ever including discovery.
            return containers != null && position < containers.size() && dataIncludesDiscovery(containers.get(position), position);
        }
    }

    protected boolean headerIncludesDiscovery(int position) {
        return false;
    }

    protected boolean dataIncludesDiscovery(DataContainer container, int position) {
        return false;
    }
    //endregion

    /**
     * Needed to track if the discovery item is currently on screen or not.
     */
    @Override
    public void onViewAttachedToWindow(VH holder) {
        // Only the discovery view is an EasyDiscoveryItemView, so this marks it visible when
        // attached.
        if (holder.itemView instanceof EasyDiscoveryItemView) {
            mIsDiscoveryItemVisible = true;
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Needed to track if the discovery item is currently on screen or not.
     */
    @Override
    public void onViewDetachedFromWindow(VH holder) {
        // Detaching the discovery view marks it hidden.
        if (holder.itemView instanceof EasyDiscoveryItemView) {
            mIsDiscoveryItemVisible = false;
        }
        super.onViewDetachedFromWindow(holder);
    }
}
