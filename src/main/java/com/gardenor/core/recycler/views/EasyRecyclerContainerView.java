/*
 * Hosts a recycler list of Parcelable rows inside a CoordinatorLayout: at construction it inflates
 * its layout and wires the layout manager, adapter, swipe-to-refresh and an endless-scroll
 * listener. Most loading, progress, insert and banner behaviour is forwarded to static methods of
 * EasyRecyclerContainerDefaultImpl, which receive this view as the delegate and read or write its
 * state through the getters and setters below. Rows live in mData and processData rebuilds
 * mContainers from them. The add, remove, replace and move methods each change mData inside
 * doOutOfLayoutPass, call processData, then post the matching adapter notification to the main
 * thread. State goes into a Bundle wrapped in SavedState, which also records the data class so the
 * bundle can be read back with its class loader; onAttachedToWindow either starts the first load
 * or reuses restored rows.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.core.R;
import com.gardenor.core.ads.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.appnexus.models.EasyAppNexusArgs;
import com.gardenor.core.ads.interfaces.EasyAdClickHandler;
import com.gardenor.core.ads.nativead.adapters.EasyNativeAdAdapter;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasyNativeAdSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.discovery.models.EasyDiscoveryConfig;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.decorations.PinnedHeaderItemDecoration;
import com.gardenor.core.recycler.delegates.EasyRecyclerContainerDefaultImpl;
import com.gardenor.core.recycler.interfaces.EasyDatasource;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.parcel.BundleUtil;
import com.gardenor.util.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Container for a {@link EasyRecyclerView}.
 */
public abstract class EasyRecyclerContainerView<T extends Parcelable>
        extends CoordinatorLayout
        implements EasyDatasource,
        EasyRecyclerContainerDefaultImpl.Delegate<T> {

    /**
     * Looked up by the easy_list id in init, which throws if the layout lacks it, so it is
     * non-null after construction.
     */
    protected EasyRecyclerView mRecyclerView;

    /**
     * May stay null when the layout has no fixed_header_container; onAttachedToWindow empties and
     * refills it on every attach.
     */
    protected ViewGroup mFixedHeaderContainer;
    /**
     * Built in init and rebuilt by changeLayoutManager; reset on swipe-to-refresh and by clearData
     * so paging restarts from the first page.
     */
    protected EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    protected EasyNativeAdAdapter mNativeAdAdapter;
    /**
     * Cast to LinearLayoutManager whenever the scroll listener is built, so createLayoutManager
     * and changeLayoutManager must supply one or a ClassCastException follows.
     */
    protected EasyRecyclerView.LayoutManager mLayoutManager;
    protected View mProgressBar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EasyAdapter<?> mAdapter;
    protected EasyBannerContainer mBannerContainer;
    /**
     * Null until the first page arrives or state is restored; onAttachedToWindow treats null as
     * not loaded yet, and the mutation methods dereference it, so it must be non-null before they
     * run.
     */
    protected List<T> mData;
    protected EasyDiscoveryConfig mDiscoveryConfig;

    /**
     * Keyed by target index; values can be any object, but only Parcelable ones survive
     * onSaveInstanceState.
     */
    protected SparseArray<Object> mInserts;
    /**
     * This array and the two below share the target-index keys of mInserts, and their entries for
     * non-Parcelable inserts are deleted when state is saved.
     */
    protected SparseIntArray mInsertPositionModes;
    protected SparseBooleanArray mInsertsLoading;
    protected SparseBooleanArray mInsertsNeedReload;
    /**
     * Left null by init; filled through setSections and saved and restored as a sparse parcelable
     * array.
     */
    protected SparseArray<Section> mSections;
    /**
     * Flattened rows rebuilt by processData; its size before and after a change gives the count of
     * adapter items removed.
     */
    protected List<DataContainer> mContainers;

    /**
     * These three flags are saved and restored with the rest of the Bundle state.
     */
    protected boolean mIsLoading;
    protected boolean mForceReload;
    protected boolean mInError;

    /**
     * Written by name into SavedState so the Bundle can be read back with the class loader of the
     * row type.
     */
    protected Class<?> mDataClass;

    /**
     * Created on the first addBannerClickHandler call, so getBannerClickHandlers returns null
     * until then.
     */
    protected List<EasyAdClickHandler> mBannerClickHandlers;


    /**
     * Bundle keys shared by the save and restore overloads; both sides must use the same constant
     * for each value.
     */
    protected static final String INSERTS = "inserts";
    protected static final String INSERT_POSITION_MODES = "insertPositionModes";
    protected static final String DATA = "data";
    protected static final String INSERTS_NEED_RELOAD = "insertsNeedReloading";
    protected static final String INSERTS_LOADING = "insertsLoading";
    protected static final String IS_LOADING = "isLoading";
    protected static final String FORCE_RELOAD = "forceReload";
    protected static final String IN_ERROR = "inError";
    protected static final String SECTIONS = "sections";


    /**
     * Called once from init, which runs inside the superclass constructor, so fields of a subclass
     * are not yet initialized when it runs.
     */
    protected abstract EasyAdapter<?> createAdapter();

    /**
     * Called from init before anything is inflated; the result is what SavedState later writes by
     * class name.
     */
    protected abstract Class<?> getInnerDataClass();

    @Override
    public abstract boolean isPageable();

    @Override
    public abstract void requestPage(boolean forceLoad);

    @Override
    public abstract int getNbColumns();
    
    /**
     * init reads this twice: a vertical value enables the swipe-refresh lookup and a horizontal
     * value turns off nested scrolling.
     */
    @Override
    public int getRecyclerOrientation() {
        return EasyRecyclerContainerDefaultImpl.getRecyclerOrientation();
    }

    protected abstract boolean hasSwipeToRefresh();

    /**
     * Each constructor calls init, so the full view tree, adapter and listeners exist as soon as
     * the view is built.
     */
    public EasyRecyclerContainerView(Context context) {
        super(context);
        init(context);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyRecyclerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs first in init, before any field here is set; like init it runs during the superclass
     * constructor, ahead of subclass field initializers.
     */
    protected void beforeInit() {
        // do nothing : useful to initialize things needed by before overriding this
        // methods
    }

    protected void init(Context context) {

        beforeInit();

        // Android saves view state only for views with an id, so a default id keeps
        // onSaveInstanceState effective when the layout gives none.
        if (this.getId() == NO_ID) {
            this.setId(R.id.easy_recycler_container);
        }

        mDataClass = getInnerDataClass();

        // Only the insert maps are created here; mSections and mContainers stay null until set,
        // processed or restored.
        mInserts = new SparseArray<>();
        mInsertPositionModes = new SparseIntArray();
        mInsertsLoading = new SparseBooleanArray();
        mInsertsNeedReload = new SparseBooleanArray();

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views become children of this container
        // and the findViewById calls below can reach them.
        inflater.inflate(getLayoutId(), this, true);
        mProgressBar = findViewById(R.id.easy_progress_bar);
        // Swipe-to-refresh is only looked up for vertical lists; in horizontal ones
        // mSwipeRefreshLayout stays null.
        if (getRecyclerOrientation()== LinearLayoutManager.VERTICAL) {
            mSwipeRefreshLayout = findViewById(R.id.easy_swipe_refresh);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(hasSwipeToRefresh());
                mSwipeRefreshLayout
                        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // The scroll listener is reset before the forced reload so its
                                // page tracking starts over together with the data.
                                endlessRecyclerOnScrollListener.reset();
                                loadFirstPage(true);
                            }
                        });

            }
        }

        mRecyclerView = findViewById(R.id.easy_list);
        if (mRecyclerView == null) {
            throw new IllegalStateException(
                    "This layout must have an EasyRecyclerView with easy_list id.");
        }

        if (getRecyclerOrientation()== LinearLayoutManager.HORIZONTAL) {
            //Disable nested scrolling for horizontal lists
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mRecyclerView.setItemAnimator(createItemAnimator());

        // Item decorator
        EasyRecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        // A null decoration from the hook means no decoration is added.
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // The layout manager is set before the adapter and is needed again below when the
        // endless-scroll listener is built.
        mLayoutManager = createLayoutManager();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mFixedHeaderContainer = this.findViewById(R.id.fixed_header_container);

        // The banner container and native ad adapter are assigned before createAdapter runs, so
        // the adapter factory can already reach them through their getters.
        mBannerContainer = this.createBannerContainer(mRecyclerView);

        mNativeAdAdapter = this.createNativeAdAdapter();

        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Uses getPreloadThreshold as the distance from the end at which the listener asks for the
        // next page.
        endlessRecyclerOnScrollListener = new DefaultEndlessScrollListener(
                (LinearLayoutManager) mLayoutManager,
                getPreloadThreshold());

        mRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        //add decoration if pinnedHeaders are required
        if (mAdapter.getPinnedViewType() != 0) {
            mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return EasyRecyclerContainerDefaultImpl.getLayoutId(this);
    }

    protected EasyRecyclerView.ItemAnimator createItemAnimator() {
        return EasyRecyclerContainerDefaultImpl.createItemAnimator();
    }

    protected EasyRecyclerView.ItemDecoration createItemDecoration() {
        return EasyRecyclerContainerDefaultImpl.createItemDecoration();
    }

    protected int getPreloadThreshold() {
        return EasyRecyclerContainerDefaultImpl.getPreloadThreshold();
    }

    protected View getFixedHeader() {
        return EasyRecyclerContainerDefaultImpl.getFixedHeader();
    }

    protected EasyRecyclerView.LayoutManager createLayoutManager() {
        return EasyRecyclerContainerDefaultImpl.createLayoutManager(getContext(), this);
    }

    @Override
    public boolean isReverseLayout() {
        return EasyRecyclerContainerDefaultImpl.isReverseLayout();
    }

    @Override
    @NonNull
    public View[] viewsToHideDuringLoading() {
        return EasyRecyclerContainerDefaultImpl.viewsToHideDuringLoading(this);
    }

    @Override
    public boolean showProgressOnLoading() {
        return EasyRecyclerContainerDefaultImpl.showProgressOnLoading(this);
    }

    @Override
    public boolean isSwipeRefreshing() {
        return EasyRecyclerContainerDefaultImpl.isSwipeRefreshing(this);
    }

    @Override
    public void onGlobalLoadStarted() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadStarted(this);
    }

    @Override
    public void showProgress(boolean animated) {
        EasyRecyclerContainerDefaultImpl.showProgress(this, animated);
    }

    @Override
    public void onGlobalLoadFinished() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadFinished(this);
    }

    @Override
    public void hideProgress(boolean animated) {
        EasyRecyclerContainerDefaultImpl.hideProgress(this, animated);
    }

    @Override
    public void fadeViews(boolean animated,
                          @NonNull View[] viewsToHide,
                          @NonNull View[] viewsToShow) {
        // Animation is requested only when a context is present; without one the fade is done
        // without animation.
        EasyRecyclerContainerDefaultImpl.fadeViews(this, animated && this.getContext() != null, viewsToHide, viewsToShow);
    }

    @Override
    public void loadFirstPage(final boolean forceReload) {
        // Called with false from onAttachedToWindow when no rows exist yet and with true from the
        // swipe-to-refresh listener.
        EasyRecyclerContainerDefaultImpl.loadFirstPage(this, forceReload);
    }

    @Override
    public void loadNextPage() {
        EasyRecyclerContainerDefaultImpl.loadNextPage(this);
    }

    @Override
    @UiThread
    public void onPageLoaded(List<T> newData) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, newData);
    }

    /**
     * A LinkedHashMap keeps its sections in insertion order, so the order in which the caller put
     * sections is the order handed on.
     */
    @UiThread
    protected void onPageLoaded(LinkedHashMap<Section, List<T>> newData) {
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, newData);
    }

    /**
     * Every add, remove, replace and move method runs its mutation through this, then posts the
     * adapter notification to the main thread separately.
     */
    protected void doOutOfLayoutPass(Runnable runnable) {
        EasyRecyclerContainerDefaultImpl.doOutOfLayoutPass(mRecyclerView, runnable);
    }

    @UiThread
    protected void onError() {
        EasyRecyclerContainerDefaultImpl.onError(this);
    }

    @Override
    public int getRealDataSize() {
        // Counts data rows, 0 before any data exists; one row can expand into several containers,
        // so this can differ from the adapter's item count.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public boolean hasNextPage() {
        return EasyRecyclerContainerDefaultImpl.hasNextPage(this);
    }

    @Override
    @NonNull
    public List<DataContainer> expandItem(final T data, final int realIndex) {
        return EasyRecyclerContainerDefaultImpl.expandItem(data, realIndex);
    }

    /**
     * At least one container per row; the add, remove and move methods use this count to size
     * their adapter notifications.
     */
    @IntRange(from = 1)
    public int correspondingContainersCount(final T data, final int realIndex) {
        return EasyRecyclerContainerDefaultImpl.correspondingContainersCount(data, realIndex);
    }

    @Override
    public List<DataContainer> getContainers() {
        return mContainers;
    }

    @Override
    public SparseArray<Section> getSections() {
        return mSections;
    }

    @Override
    public void processData() {
        EasyRecyclerContainerDefaultImpl.processData(this);
    }

    @Override
    public int getInsertType() {
        return EasyRecyclerContainerDefaultImpl.getInsertType();
    }

    @Override
    @IntRange(from = 0)
    public int getInsertFrequency() {
        return EasyRecyclerContainerDefaultImpl.getInsertFrequency();
    }

    @Override
    @IntRange(from = 0)
    public int getInsertOffset() {
        return EasyRecyclerContainerDefaultImpl.getInsertOffset();
    }

    @Override
    public int[] getInsertIndexes() {
        return EasyRecyclerContainerDefaultImpl.getInsertIndexes();
    }

    @Override
    public int[] getInsertPositionModes() {
        // Derived from this.getInsertIndexes, so overriding the indexes also changes the modes
        // returned here.
        return EasyRecyclerContainerDefaultImpl.getInsertPositionModes(this.getInsertIndexes());
    }

    @Override
    public int getInsertLoadThreshold() {
        // Both arguments come from this object's own getters, so overrides of type or frequency
        // flow into the threshold.
        return EasyRecyclerContainerDefaultImpl
                .getInsertLoadThreshold(this.getInsertType(), this.getInsertFrequency());
    }

    @Override
    public boolean shouldLoadInsert(final int targetIndex) {
        return EasyRecyclerContainerDefaultImpl.shouldLoadInsert(this, targetIndex);
    }

    @Override
    public boolean shouldReloadInsert(final Object insert, final int targetIndex) {
        return EasyRecyclerContainerDefaultImpl.shouldReloadInsert(this, targetIndex);
    }

    public void reloadInserts() {
        EasyRecyclerContainerDefaultImpl.reloadInserts(this);
    }

    @Override
    public void loadInsert(final int targetIndex) {
        EasyRecyclerContainerDefaultImpl.loadInsert(this, targetIndex);
    }

    @Override
    public void requestInsert(final int targetIndex) {
        EasyRecyclerContainerDefaultImpl.requestInsert(this, targetIndex);
    }

    /**
     * Stores the config and pushes it to the adapter when one exists; onAttachedToWindow pushes it
     * again on each attach, and clearData sets it back to null.
     */
    public void setupDiscovery(EasyDiscoveryConfig config) {
        mDiscoveryConfig = config;
        if (mAdapter != null) {
            mAdapter.setDiscoveryConfig(this.getContext(), mDiscoveryConfig);
        }
    }

    @Override
    public EasyRecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    @Override
    @UiThread
    public void onInsertLoaded(final Object insert, final int targetIndex) {
        EasyRecyclerContainerDefaultImpl.onInsertLoaded(this, insert, targetIndex);
    }

    @Override
    public void onNoInsertToAdd(final int targetIndex) {
        EasyRecyclerContainerDefaultImpl.onNoInsertToAdd(this, targetIndex);
    }

    @Override
    public boolean isInError() {
        return mInError;
    }
    private String outOfBoundsMsg(int index) {
        return "Index: "+index+", Size: "+mData.size();
    }

    /**
     * Valid indexes run from 0 to size minus 1; with 3 rows, 3 throws here but passes
     * rangeCheckForAdd, which also accepts size so a row can be appended.
     */
    protected void rangeCheck(int index) {
        if (index < 0 || index >= mData.size())
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
    }

    protected void rangeCheckForAdd(int index) {
        if (index < 0 || index > mData.size())
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
    }

    /**
     * Add data corresponding to a new row, or several new rows and automatically update the adapter accordingly.
     * @param position position where to add the {@code data}
     * @param data data to add as a new row
     */
    public void addData(@IntRange(from = 0) final int position, final T data) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the runnable, so an out-of-range position throws when
                // doOutOfLayoutPass executes it.
                rangeCheckForAdd(position);

                mData.add(position, data);

                // Containers must be rebuilt before the lookup below, because the new row has no
                // container until processData runs.
                processData();

                // A negative index means the row's container was not found, and then no insertion
                // is notified.
                final int insertIndex = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(data, position));
                final int nbContainersAdded = correspondingContainersCount(data, position);

                if (insertIndex >= 0) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the row expands into 2 containers starting at adapter index 5,
                            // this notifies an insert of 2 items at 5.
                            mAdapter.notifyItemRangeInserted(insertIndex, nbContainersAdded);
                        }
                    });
                }
            }
        });
    }

    /**
     * Add data corresponding to several new rows and automatically update the adapter accordingly.
     * @param position position where to add the first element of {@code data}
     * @param data data to add after {@code position}
     */
    public void addData(@IntRange(from = 0) final int position, @NonNull final List<T> data) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                rangeCheckForAdd(position);

                // An empty list leaves mData and the adapter untouched; the position is still
                // range-checked first.
                if (!IterUtil.isEmpty(data)) {
                    mData.addAll(position, data);
                    processData();

                    final int[] indexes;

                    final int dataSize = data.size();

                    final DataContainer firstContainer = new DataContainer(data.get(0), position);
                    final T lastData = data.get(dataSize - 1);
                    final DataContainer lastContainer = new DataContainer(lastData, position + dataSize - 1);
                    // Looks up the first and last added rows in the rebuilt containers; null means
                    // no notification is sent.
                    indexes = EasyRecyclerContainerDefaultImpl.getAdapterIndexes(mAdapter, mContainers, firstContainer, lastContainer);
                    final int nbContainersAddedForLast = correspondingContainersCount(lastData, position + dataSize - 1);
                    if (indexes != null) {
                        final int startIndex = indexes[0];
                        // indexes[1] is treated as where the last row's containers begin, so its
                        // container count is added; with indexes 4 and 9 and 2 containers for the
                        // last row, lastIndex is 10 and 7 items are notified from 4.
                        final int lastIndex = indexes[1] + nbContainersAddedForLast - 1;
                        ThreadUtil.postInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyItemRangeInserted(startIndex, lastIndex - startIndex + 1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Remove all data from a given position.
     * @param position Position . The element at that position will be removed too. Must be 0 or
     *                 greater, and less than the number of elements
     *                 in {@link #mData}
     */
    public void removeDataFrom(@IntRange(from = 0) final int position) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                // Position must be an existing row, so with an empty list every call throws.
                rangeCheck(position);

                // Position 0 removes all rows; otherwise the subList view clears the tail of mData
                // in place.
                if (position == 0) {
                    mData.clear();
                } else {
                    mData.subList(position, mData.size()).clear();
                }

                //here we use the not yet mutated data to compute the positions in adapter
                final int oldContainerSize = mContainers.size();

                processData();

                // The removed containers are at the end, so the difference in container count
                // gives how many items vanished.
                final int newContainerSize = mContainers.size();

                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removed items start right after the remaining containers, shifted by the
                        // scrollable headers; 10 containers shrinking to 6 with 2 headers notifies
                        // 4 removed from 8.
                        mAdapter.notifyItemRangeRemoved(newContainerSize + mAdapter.getScrollableHeaderCount(), oldContainerSize - newContainerSize);
                    }
                });
            }
        });
    }

    /**
     * Remove a range of {@code nbItems} items ({@code nbItems} rows).
     * @param position start position
     * @param nbItems number of item to remove
     */
    public void removeDataRange(@IntRange(from = 0) final int position, @IntRange(from = 0) final int nbItems) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                // Position must be an existing row and the range must end no later than the size;
                // with 5 rows, position 3 and 2 items pass but 3 items throw.
                rangeCheck(position);
                rangeCheckForAdd(position + nbItems);

                // A zero count passes the checks yet changes nothing.
                if (nbItems > 0) {

                    // remove data from adapter
                    final int realDeletionPosition = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(mData.get(position), position));
                    final int oldSize = mContainers.size();

                    // Clearing the subList view removes the rows from mData itself.
                    mData.subList(position, position + nbItems).clear();
                    processData();
                    final int newSize = mContainers.size();

                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemRangeRemoved(realDeletionPosition, oldSize - newSize);
                        }
                    });
                }
            }
        });
    }

    /**
     * Remove a row at a given position
     * @param position position of the item
     */
    public void removeDataAt(@IntRange(from = 0) final int position) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                rangeCheck(position);

                final T deletedData = mData.get(position);
                // remove data from adapter
                final int nbDeletedData = correspondingContainersCount(deletedData, position);
                final int realDeletionPosition = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(deletedData, position));

                mData.remove(position);
                processData();

                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes exactly as many adapter items as the deleted row expanded into.
                        mAdapter.notifyItemRangeRemoved(realDeletionPosition, nbDeletedData);
                    }
                });
            }
        });
    }

    /**
     * Remove the first element equal to {@code data} in mData. If no such element is
     * found, nothing happens.
     */
    public void removeData(@NonNull final T data) {
        // Finds the first row equal to data by equals and runs on the caller's thread;
        // removeDataAt then re-checks the index inside its own runnable.
        int index = mData.indexOf(data);
        if (index >= 0) {
            removeDataAt(index);
        }
    }

    /**
     * Overwrites existing rows in place with set, so the row count stays the same and the adapter
     * is told about changed items, not inserted ones.
     */
    public void replaceData(@IntRange(from = 0) final int position, @NonNull final List<T> data) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                rangeCheck(position);
                // The replaced range must fit inside mData; with 5 rows, position 3 with 2 new
                // rows passes and with 3 throws.
                rangeCheckForAdd(position+data.size());

                if (!data.isEmpty()) {
                    final int dataSize = data.size();
                    for (int i = 0; i < dataSize; i++) {
                        mData.set(position + i, data.get(i));
                    }
                    processData();

                    final int[] indexes;

                    final DataContainer firstContainer = new DataContainer(data.get(0), position);
                    final T lastData = data.get(dataSize - 1);
                    final DataContainer lastContainer = new DataContainer(lastData, position + dataSize - 1);
                    indexes = EasyRecyclerContainerDefaultImpl.getAdapterIndexes(mAdapter, mContainers, firstContainer, lastContainer);
                    // The changed range ends at the last container of the last replaced row,
                    // counted after processData has rebuilt containers.
                    final int nbContainersAddedForLast = correspondingContainersCount(lastData, position + dataSize - 1);
                    if (indexes != null) {
                        final int startIndex = indexes[0];
                        final int lastIndex = indexes[1] + nbContainersAddedForLast - 1;
                        ThreadUtil.postInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyItemRangeChanged(startIndex, lastIndex - startIndex + 1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Move an item from {@code origin} to {@code target}
     */
    public void moveData(@IntRange(from = 0) final int origin, @IntRange(from = 0) final int target) {
        doOutOfLayoutPass(new Runnable() {
            @Override
            public void run() {
                // Both origin and target must be existing rows; target is a position in the list
                // as it stands after the row is taken out.
                rangeCheck(origin);
                rangeCheck(target);

                if (target != origin) {

                    final T itemToMove = mData.get(origin);
                    // Count and source index are read before the move, while the row's containers
                    // are still at their old place.
                    final int nbItemsToMove = correspondingContainersCount(itemToMove, origin);

                    final int indexFrom = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(itemToMove, origin));

                    final T dataToMove = mData.remove(origin);
                    // Removing then adding keeps the size unchanged; with rows A B C D, moving 0
                    // to 2 gives B C A D.
                    mData.add(target, dataToMove);
                    processData();

                    // The destination index is looked up only after processData has rebuilt
                    // containers for the new order.
                    final int indexTo = EasyRecyclerContainerDefaultImpl.getAdapterIndex(mAdapter, mContainers, new DataContainer(itemToMove, target));

                    if (indexFrom >= 0 && indexTo >= 0) {
                        // A row with a single container uses notifyItemMoved; larger rows take the
                        // remove-then-insert branch below.
                        if (nbItemsToMove == 1) {
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyItemMoved(indexFrom, indexTo);
                                }
                            });
                        } else {
                            // When removing and adding several items in very short time, android doesn't have time to refresh ui and does not see that those items are the same.
                            // So we remove them all then re-add them at new position
                            ThreadUtil.postInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyItemRangeRemoved(indexFrom, nbItemsToMove);
                                    mAdapter.notifyItemRangeInserted(indexTo, nbItemsToMove);
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean hasBanner() {
        // No banner by default; subclasses override this together with the banner argument getters
        // and callbacks, which do nothing here.
        return false;
    }

    @Override
    public void loadBanner() {
        // Also called after a Bundle state has been restored, so a restored view asks for its
        // banner again.
        EasyRecyclerContainerDefaultImpl.loadBanner(this);
    }

    @Override
    public void onBannerLoaded(View bannerView) {
        // do nothing
    }


    @Override
    public void onBannerError(View bannerView, Throwable error) {
        // do nothing
    }


    @Override
    public void onBannerClicked(View bannerView) {
        // do nothing
    }


    @Override
    public void onNoBannerLoaded() {
        // do nothing
    }

    /**
     * The list is created lazily and accepts the same handler more than once.
     */
    public void addBannerClickHandler(EasyAdClickHandler clickHandler) {
        if (mBannerClickHandlers == null) {
            mBannerClickHandlers = new ArrayList<>();
        }
        mBannerClickHandlers.add(clickHandler);
    }


    public void removeBannerClickHandler(EasyAdClickHandler clickHandler) {
        if (mBannerClickHandlers != null) {
            // ArrayList.remove drops only the first equal handler; nothing happens before any
            // handler was added.
            mBannerClickHandlers.remove(clickHandler);
        }
    }


    @Override
    public Collection<? extends EasyAdClickHandler> getBannerClickHandlers() {
        // Returns null until a handler has been added.
        return mBannerClickHandlers;
    }

    @Override
    public EasySmartArgs getSmartBannerArgs() {
        // This getter and the two banner argument getters below return null by default, so a
        // subclass must supply arguments for the network it uses.
        return null;
    }

    @Override
    public EasyAdMobArgs getAdMobBannerArgs() {
        return null;
    }


    @Override
    public EasyAppNexusArgs getAppNexusBannerArgs() {
        return null;
    }

    @Override
    public EasyBannerContainer getBannerContainer() {
        return mBannerContainer;
    }

    protected EasyBannerContainer createBannerContainer(EasyRecyclerView recyclerView) {
        // Called once from init with the recycler view already found and configured.
        return EasyRecyclerContainerDefaultImpl.createBannerContainer(getContext(), recyclerView, this);
    }

    protected EasyNativeAdAdapter createNativeAdAdapter() {
        // Called once from init just before createAdapter.
        return EasyRecyclerContainerDefaultImpl.createNativeAdAdapter(this);
    }

    @Override
    public EasyNativeAdAdapter getNativeAdAdapter() {
        return mNativeAdAdapter;
    }

    @Override
    public boolean hasNativeAds() {
        // Native ads are off by default; the argument getters below return null apart from the
        // response class.
        return false;
    }

    @Override
    public EasySmartArgs getSmartNativeAdArgs() {
        return null;
    }

    @Override
    public Class<? extends EasyBasicSmartResponse> getSmartNativeAdClass() {
        // Default response type for native ads of this kind when a subclass does not pick another.
        return EasyNativeAdSmartResponse.class;
    }

    @Override
    public EasyAdMobNativeArgs getAdMobNativeAdArgs() {
        return null;
    }

    /**
     * Do something if a native ad can't be created.
     */
    @Override
    public void onNativeAdError(final String nativeAdTAG, Exception exception) {
        // do nothing
    }

    @Override
    public EasyAdapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        this.onSaveInstanceState(bundle);
        return new EasyRecyclerContainerView.SavedState(super.onSaveInstanceState(), mDataClass, bundle);
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (mData != null) {
            // Copied into an ArrayList because the Bundle call requires that type; a null mData
            // writes no key, so restore yields null and the next attach loads again.
            savedInstanceState.putParcelableArrayList(DATA, new ArrayList<>(mData));
        }

        if (mInserts != null) {
            SparseArray<Parcelable> parcelableInserts = new SparseArray<>(mInserts.size());

            // Non-Parcelable inserts are left out of the saved array and their entries are deleted
            // from the live position-mode, loading and reload arrays.
            for (int i = 0; i < mInserts.size(); i++) {
                int targetIndex = mInserts.keyAt(i);
                Object insert = mInserts.valueAt(i);
                if (insert instanceof Parcelable) {
                    parcelableInserts.put(targetIndex,
                            (Parcelable) insert);
                } else {
                    mInsertPositionModes.delete(targetIndex);
                    mInsertsLoading.delete(targetIndex);
                    mInsertsNeedReload.delete(targetIndex);
                }
            }

            savedInstanceState.putSparseParcelableArray(INSERTS, parcelableInserts);
        }
        BundleUtil.putSparseArray(savedInstanceState, INSERT_POSITION_MODES, mInsertPositionModes);

        savedInstanceState.putBoolean(IS_LOADING, mIsLoading);
        BundleUtil.putSparseArray(savedInstanceState, INSERTS_LOADING, mInsertsLoading);
        BundleUtil.putSparseArray(savedInstanceState, INSERTS_NEED_RELOAD, mInsertsNeedReload);
        savedInstanceState.putBoolean(FORCE_RELOAD, mForceReload);
        savedInstanceState.putBoolean(IN_ERROR, mInError);
        // A null mSections is stored as null and comes back as null.
        savedInstanceState.putSparseParcelableArray(SECTIONS, mSections);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof EasyRecyclerContainerView.SavedState) {
            EasyRecyclerContainerView.SavedState ss = (EasyRecyclerContainerView.SavedState) state;
            super.onRestoreInstanceState(ss.mSuperState);

            mDataClass = ss.mDataClass;

            Bundle bundle = ss.mSaveState;
            if (bundle != null) {
                // The Bundle is applied before loadBanner so the banner request sees the restored
                // fields.
                onRestoreInstanceState(bundle);
                loadBanner();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Absent when mData was null at save time, which leaves mData null and triggers a fresh
        // load on attach.
        mData = savedInstanceState.getParcelableArrayList(DATA);

        // A new map is built so that only restored inserts remain; mContainers is not restored and
        // is rebuilt when processData next runs.
        mInserts = new SparseArray<>();
        SparseArray<Parcelable> parcelableInserts = savedInstanceState.getSparseParcelableArray(INSERTS);
        if (parcelableInserts != null) {
            for (int i = 0; i < parcelableInserts.size(); i++) {
                mInserts.put(parcelableInserts.keyAt(i), parcelableInserts.valueAt(i));
            }
        }

        mInsertPositionModes = BundleUtil.getSparseIntArray(savedInstanceState, INSERT_POSITION_MODES);
        mIsLoading = savedInstanceState.getBoolean(IS_LOADING);
        mInsertsLoading = BundleUtil.getSparseBooleanArray(savedInstanceState, INSERTS_LOADING);
        mInsertsNeedReload = BundleUtil.getSparseBooleanArray(savedInstanceState, INSERTS_NEED_RELOAD);
        mInError = savedInstanceState.getBoolean(IN_ERROR);
        mForceReload = savedInstanceState.getBoolean(FORCE_RELOAD);
        mSections = savedInstanceState.getSparseParcelableArray(SECTIONS);
    }

    /**
     * Runs on every attach, so each step here must be repeatable.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFixedHeaderContainer != null) {
            View header = this.getFixedHeader();
            // Emptying the container first keeps re-attaches from stacking a second header.
            mFixedHeaderContainer.removeAllViews();
            if (header != null) {
                mFixedHeaderContainer.addView(header);
            }
        }

        if (mDiscoveryConfig != null) {
            mAdapter.setDiscoveryConfig(this.getContext(), mDiscoveryConfig);
        }

        // The progress bar is shown and loading-hidden views are set to GONE on every attach; in
        // the reuse branch below they are then hidden or faded back without animation.
        if (this.showProgressOnLoading() && mProgressBar != null) {
            View[] hidden = this.viewsToHideDuringLoading();
            // hide the views meant to be hidden during loading
            for (View view : hidden) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
            // display progress
            mProgressBar.setVisibility(VISIBLE);
        }

        // Null data means nothing was loaded or restored, so the first page is requested without
        // forcing.
        if (this.mData == null) {
            // load data
            loadFirstPage(false);
        } else {
            // data were already loaded
            processData();
            // Existing rows, whether restored or kept, get their containers rebuilt and the
            // adapter is refreshed all at once.
            if (showProgressOnLoading()) {
                hideProgress(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collections are emptied in place, so mData becomes an empty list rather than null, and the
     * next attach reuses it instead of loading.
     */
    public void clearData() {
        if (mSections != null) {
            mSections.clear();
        }
        if (mInserts != null) {
            mInserts.clear();
        }
        if (mInsertPositionModes != null) {
            mInsertPositionModes.clear();
        }
        if (mData != null) {
            mData.clear();
        }
        if (mContainers != null) {
            mContainers.clear();
        }
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset();
        }
        if (mInsertsLoading != null) {
            mInsertsLoading.clear();
        }
        if (mInsertsNeedReload != null) {
            mInsertsNeedReload.clear();
        }
        mDiscoveryConfig = null;
        if (mAdapter != null) {
            // This notification is sent directly on the calling thread, not through
            // doOutOfLayoutPass or a main-thread post.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing in this class calls it; the owner of the view has to, so the banner container can be
     * torn down.
     */
    public void onDestroy() {
        if (mBannerContainer != null) {
            mBannerContainer.onDestroy();
        }
    }

    /**
     * Parcel layout: super state, an int flag 1 or 0 for whether a class name follows, the
     * optional class name, then the Bundle; the reader must follow this same order.
     */
    public static class SavedState implements Parcelable {

        private static final String TAG = "SavedState";

        public SavedState(Parcelable superState, Class<?> dataClass, Bundle saveState) {
            mSuperState = superState;
            mDataClass = dataClass;
            mSaveState = saveState;
        }

        public SavedState(Parcel source) {
            // Read with this class's loader because the super state comes from view classes it can
            // see.
            mSuperState = source.readParcelable(EasyRecyclerContainerView.class.getClassLoader());

            // A class name that cannot be resolved is logged and leaves mDataClass null instead of
            // failing the restore.
            if (source.readInt() == 1) {
                try {
                    mDataClass = Class.forName(source.readString());
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "Unable to find data class", e);
                }
            }

            // The row class's loader is needed to unparcel the custom Parcelable rows inside the
            // Bundle; without a class it falls back to null.
            ClassLoader classLoader = (mDataClass == null) ? null : mDataClass.getClassLoader();
            mSaveState = source.readBundle(classLoader);
        }

        /**
         * Required by Parcelable so the framework can rebuild a SavedState from a Parcel.
         */
        public static final Creator<EasyRecyclerContainerView.SavedState> CREATOR = new Creator<EasyRecyclerContainerView.SavedState>() {
            @Override
            public EasyRecyclerContainerView.SavedState createFromParcel(Parcel source) {
                return new EasyRecyclerContainerView.SavedState(source);
            }

            @Override
            public EasyRecyclerContainerView.SavedState[] newArray(int size) {
                return new EasyRecyclerContainerView.SavedState[size];
            }
        };

        protected Parcelable mSuperState;
        protected Class<?> mDataClass;
        protected Bundle mSaveState;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(mSuperState, flags);

            // The flag tells the reader whether a class name follows; a null class writes only 0.
            if (mDataClass == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeString(mDataClass.getName());
            }

            out.writeBundle(mSaveState);
        }

    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Only replaces the field; the listener and enabled state set in init are not applied to the
     * new layout.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getProgressBar() {
        return mProgressBar;
    }

    /**
     * The new view is what onAttachedToWindow shows during loading; nothing else is re-wired.
     */
    public void setProgressBar(View progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Only the field changes; adapter, layout manager and scroll listener stay on the old recycler
     * view.
     */
    public void setRecyclerView(EasyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return endlessRecyclerOnScrollListener;
    }

    public void setEndlessRecyclerOnScrollListener(EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener) {
        this.endlessRecyclerOnScrollListener = endlessRecyclerOnScrollListener;
    }

    /**
     * Only the field changes; the recycler view keeps the adapter set in init unless it is set
     * there too.
     */
    public void setAdapter(EasyAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public EasyDiscoveryConfig getDiscoveryConfig() {
        return mDiscoveryConfig;
    }

    public void setDiscoveryConfig(EasyDiscoveryConfig discoveryConfig) {
        // Only stores the config, unlike setupDiscovery; the adapter receives it on the next
        // attach.
        mDiscoveryConfig = discoveryConfig;
    }

    @Override
    public EasyRecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Only stores the field; changeLayoutManager is the call that applies it to the recycler view.
     */
    public void setLayoutManager(EasyRecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Swaps the manager on the recycler view and replaces the scroll listener, because the old
     * listener was built around the previous manager; the new one starts its page tracking fresh.
     */
    public void changeLayoutManager(EasyRecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().removeOnScrollListener(getEndlessRecyclerOnScrollListener());
        endlessRecyclerOnScrollListener = new DefaultEndlessScrollListener((LinearLayoutManager) mLayoutManager, getPreloadThreshold());
        getRecyclerView().addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    public ViewGroup getFixedHeaderContainer() {
        return mFixedHeaderContainer;
    }

    public void setFixedHeaderContainer(ViewGroup fixedHeaderContainer) {
        mFixedHeaderContainer = fixedHeaderContainer;
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public void setData(List<T> data) {
        mData = data;
    }

    /**
     * mContainers are normally initialized by {@link #processData()}.
     */
    @Override
    public void setContainers(List<DataContainer> containers) {
        mContainers = containers;
    }

    @Override
    public SparseArray<Object> getInserts() {
        return mInserts;
    }

    /**
     * Only swaps the map; onRestoreInstanceState also assigns a new one.
     */
    public void setInserts(SparseArray<Object> inserts) {
        mInserts = inserts;
    }

    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return mInsertPositionModes;
    }

    /**
     * The setters below swap the insert bookkeeping arrays, which share target-index keys with
     * mInserts.
     */
    public void setInsertPositionModes(SparseIntArray insertPositionModesSparse) {
        mInsertPositionModes = insertPositionModesSparse;
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return mInsertsLoading;
    }

    public void setInsertsLoading(SparseBooleanArray insertsLoading) {
        mInsertsLoading = insertsLoading;
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return mInsertsNeedReload;
    }

    public void setInsertsNeedReload(SparseBooleanArray insertsNeedReload) {
        mInsertsNeedReload = insertsNeedReload;
    }

    @Override
    public void setSections(SparseArray<Section> sections) {
        mSections = sections;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    @Override
    public boolean isForceReload() {
        return mForceReload;
    }

    @Override
    public void setForceReload(boolean forceReload) {
        mForceReload = forceReload;
    }

    @Override
    public void setInError(boolean inError) {
        mInError = inError;
    }

    public Class<?> getDataClass() {
        return mDataClass;
    }

    public void setDataClass(Class<?> dataClass) {
        mDataClass = dataClass;
    }

    /**
     * Inner adapter base bound to this container, which it passes as its data source; scrollable
     * header count, types and views are answered by the default implementation, given the
     * superclass result as the fallback.
     */
    protected abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder>
            extends EasyDefaultAdapter<VH> {

        public AbstractAdapter() {
            super(EasyRecyclerContainerView.this.getContext(), EasyRecyclerContainerView.this);
        }

        @Override
        public int getScrollableHeaderCount() {
            return EasyRecyclerContainerDefaultImpl
                    .getScrollableHeaderCount(EasyRecyclerContainerView.this);
        }

        @Override
        protected int getScrollableHeaderViewType(int position) {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderViewType(EasyRecyclerContainerView.this, position,
                    super.getScrollableHeaderViewType(position));
        }

        @Override
        protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
            return EasyRecyclerContainerDefaultImpl.onCreateScrollableHeaderView(EasyRecyclerContainerView.this,
                    viewType, super.onCreateScrollableHeaderView(parent, viewType));
        }
    }

    /**
     * Scroll listener created by init and changeLayoutManager; it asks for the next page only
     * while the container is pageable and reports another page.
     */
    protected class DefaultEndlessScrollListener extends EndlessRecyclerOnScrollListener {

        public DefaultEndlessScrollListener(LinearLayoutManager linearLayoutManager, int preloadThreshold) {
            super(linearLayoutManager, preloadThreshold);
        }

        public DefaultEndlessScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        @Override
        public void onLoadMore(int currentPage) {
            if (isPageable() && hasNextPage()) {
                loadNextPage();
            }
        }
    }
}
