/*
 * Base fragment for paged recycler screens that keeps its list data, inserts, banners and native
 * ads in one EasyRecyclerContainerView and routes that container's hooks back to itself. The
 * container is built in onCreateView as a ForwardingRecyclerContainerView, and each of its
 * overrides calls the fragment method of the same name, so a subclass that overrides a fragment
 * method also changes what the container does. Most fragment defaults pass `this` to static
 * helpers in EasyRecyclerContainerDefaultImpl. Those helpers can read and write state through the
 * Delegate accessors, which in turn go to the container. The container field is the shared state:
 * the data-editing and banner-handler methods do nothing while it is null, but the Delegate
 * accessors dereference it directly, so they must only run after onCreateView has set it.
 */
package com.gardenor.core.recycler.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.gardenor.core.recycler.delegates.EasyRecyclerContainerDefaultImpl;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.core.recycler.views.EasyRecyclerView;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Subclasses supply the data class, column count, paging flag, page request and adapter factory.
 * Everything else has a default that either forwards to the container or goes through the shared
 * helper.
 */
public abstract class EasyRecyclerFragment<T extends Parcelable> extends Fragment
        implements EasyRecyclerContainerDefaultImpl.Delegate<T> {

    /**
     * Starts true and is cleared by the first onResume, so only later resumes call onReturn.
     * onCreateView does not reset it, so when the same instance rebuilds its view, the next resume
     * still counts as a return.
     */
    protected boolean mFirstResume = true;
    /**
     * Null until the first onCreateView, then replaced every time the view is rebuilt.
     */
    protected EasyRecyclerContainerView<T> mRecyclerViewContainer;

    /**
     * Read by the container through ForwardingRecyclerContainerView.hasSwipeToRefresh.
     */
    protected abstract boolean hasSwipeToRefresh();

    /**
     * Handed to the container as its inner data class.
     */
    protected abstract Class<?> getDataClass();

    @Override
    public abstract int getNbColumns();

    @Override
    public abstract boolean isPageable();

    /**
     * The container's requestPage forwards here too, with forceReloadAll passed through unchanged.
     */
    @Override
    public abstract void requestPage(boolean forceReloadAll);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A previous container is still held when the fragment's view is rebuilt for the same
        // instance, so it is torn down before the field is overwritten. Without this step its
        // onDestroy would never run.
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.onDestroy();
        }
        mRecyclerViewContainer = createRecyclerViewContainer();
        // The new container is passed as root, so subclasses can find or add views in it before it
        // is returned as the fragment's view.
        onCreateViewSpecific(inflater, mRecyclerViewContainer, savedInstanceState);
        return mRecyclerViewContainer;
    }

    /**
     * Factory hook. A replacement container receives the fragment's overrides only if it calls the
     * fragment the way the forwarding class does.
     */
    @NonNull
    protected EasyRecyclerContainerView<T> createRecyclerViewContainer() {
        return new ForwardingRecyclerContainerView();
    }

    public EasyRecyclerContainerView<T> getRecyclerViewContainer() {
        return mRecyclerViewContainer;
    }

    /**
     * Empty hook, run once per onCreateView, after the container exists and before it is returned.
     */
    protected void onCreateViewSpecific(LayoutInflater inflater, View root, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is the initial display. Every later resume means the
        // screen was shown again, so onReturn runs.
        if (mFirstResume) {
            mFirstResume = false;
        } else {
            onReturn();
        }
    }

    /**
     * By default a return reloads the banner. An override that does not call super drops that
     * reload.
     */
    protected void onReturn() {
        loadBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through the getter rather than the field, so an override of
        // getRecyclerViewContainer decides which container is destroyed. A null container, as when
        // no view was ever created, is skipped.
        if (getRecyclerViewContainer() != null) {
            getRecyclerViewContainer().onDestroy();
        }
    }

    /**
     * From here through setupDiscovery, each method forwards to the container and silently does
     * nothing while it is null. Calls made before onCreateView are therefore dropped, not queued.
     */
    public void clearData() {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.clearData();
        }
    }

    public void addData(@IntRange(from = 0) int position, T data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.addData(position, data);
        }
    }

    public void addData(@IntRange(from = 0) int position, @NonNull List<T> data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.addData(position, data);
        }
    }

    public void removeDataFrom(@IntRange(from = 0) int from) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataFrom(from);
        }
    }

    /**
     * Positions and counts are only annotated as non-negative. No bounds check happens here, so
     * the container decides what an out-of-range value does.
     */
    public void removeDataRange(@IntRange(from = 0) int from, @IntRange(from = 0) int count) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataRange(from, count);
        }
    }

    public void removeDataAt(@IntRange(from = 0) int position) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeDataAt(position);
        }
    }

    public void removeData(@NonNull T data) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeData(data);
        }
    }

    public void replaceData(@IntRange(from = 0) int from, @NonNull List<T> insertValues) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.replaceData(from, insertValues);
        }
    }

    public void moveData(@IntRange(from = 0) int originPosition, @IntRange(from = 0) int targetPosition) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.moveData(originPosition, targetPosition);
        }
    }

    public void reloadInserts() {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.reloadInserts();
        }
    }

    protected void setupDiscovery(EasyDiscoveryConfig configuration) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.setupDiscovery(configuration);
        }
    }

    // --------
    // Delegate
    // --------

    @Override
    public EasyAdapter<?> getAdapter() {
        // From here through getContainers, the accessors dereference the container without a null
        // check. The default helpers that call them therefore need onCreateView to have run.
        return mRecyclerViewContainer.getAdapter();
    }

    @Override
    public void setForceReload(boolean forceReload) {
        mRecyclerViewContainer.setForceReload(forceReload);
    }

    @Override
    public void setLoading(boolean loading) {
        mRecyclerViewContainer.setLoading(loading);
    }

    @Override
    public void setInError(boolean inError) {
        mRecyclerViewContainer.setInError(inError);
    }

    @Override
    public boolean isInError() {
        return mRecyclerViewContainer.isInError();
    }

    @Override
    public void setData(List<T> dataList) {
        mRecyclerViewContainer.setData(dataList);
    }

    @Override
    public void setSections(SparseArray<Section> sections) {
        mRecyclerViewContainer.setSections(sections);
    }

    @Override
    public void setContainers(List<DataContainer> containers) {
        mRecyclerViewContainer.setContainers(containers);
    }

    @Override
    public View getProgressBar() {
        return mRecyclerViewContainer.getProgressBar();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRecyclerViewContainer.getSwipeRefreshLayout();
    }

    @Override
    public EasyRecyclerView getRecyclerView() {
        return mRecyclerViewContainer.getRecyclerView();
    }

    @Override
    public boolean isForceReload() {
        return mRecyclerViewContainer.isForceReload();
    }

    @Override
    public List<T> getData() {
        return mRecyclerViewContainer.getData();
    }

    @Override
    public EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener() {
        return mRecyclerViewContainer.getEndlessRecyclerOnScrollListener();
    }

    @Override
    public SparseArray<Section> getSections() {
        return mRecyclerViewContainer.getSections();
    }

    @Override
    public SparseArray<Object> getInserts() {
        return mRecyclerViewContainer.getInserts();
    }

    @Override
    public SparseIntArray getInsertPositionModesSparse() {
        return mRecyclerViewContainer.getInsertPositionModesSparse();
    }

    @Override
    public SparseBooleanArray getInsertsLoading() {
        return mRecyclerViewContainer.getInsertsLoading();
    }

    @Override
    public SparseBooleanArray getInsertsNeedReload() {
        return mRecyclerViewContainer.getInsertsNeedReload();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerViewContainer.getLayoutManager();
    }

    @Override
    public List<DataContainer> getContainers() {
        return mRecyclerViewContainer.getContainers();
    }

    //region DEFAULT

    // Delegate

    @Override
    @NonNull
    public List<DataContainer> expandItem(T item, int position) {
        // Default expansion of one item into data containers, handled by the shared helper.
        // correspondingContainersCount below is the matching per-item count and is annotated to be
        // at least 1.
        return EasyRecyclerContainerDefaultImpl.expandItem(item, position);
    }

    /**
     * Not declared as an override here. ForwardingRecyclerContainerView still overrides the
     * container method of this name and calls this one, so overriding it on the fragment changes
     * the count the container sees.
     */
    @IntRange(from = 1)
    public int correspondingContainersCount(T item, int position) {
        return EasyRecyclerContainerDefaultImpl.correspondingContainersCount(item, position);
    }

    @Override
    public void processData() {
        // Passing this lets the helper read the data and store the resulting containers through
        // the Delegate accessors, which reach the container.
        EasyRecyclerContainerDefaultImpl.processData(this);
    }

    @Override
    public int getInsertType() {
        return EasyRecyclerContainerDefaultImpl.getInsertType();
    }

    /**
     * Like getInsertOffset below, this is not marked as an override but is forwarded from the
     * container. It also feeds getInsertLoadThreshold.
     */
    @IntRange(from = 0)
    public int getInsertFrequency() {
        return EasyRecyclerContainerDefaultImpl.getInsertFrequency();
    }

    @IntRange(from = 0)
    public int getInsertOffset() {
        return EasyRecyclerContainerDefaultImpl.getInsertOffset();
    }

    @Override
    public int[] getInsertIndexes() {
        return EasyRecyclerContainerDefaultImpl.getInsertIndexes();
    }

    /**
     * Modes are derived from the virtual getInsertIndexes(). A subclass that overrides only the
     * indexes therefore still gets modes computed for its own indexes.
     */
    @Override
    public int[] getInsertPositionModes() {
        return EasyRecyclerContainerDefaultImpl.getInsertPositionModes(getInsertIndexes());
    }

    @Override
    public int getInsertLoadThreshold() {
        // Built from the overridable type and frequency getters, so overriding either one changes
        // the threshold without overriding this method.
        return EasyRecyclerContainerDefaultImpl.getInsertLoadThreshold(getInsertType(), getInsertFrequency());
    }

    public boolean shouldLoadInsert(int index) {
        return EasyRecyclerContainerDefaultImpl.shouldLoadInsert(this, index);
    }

    @Override
    public boolean shouldReloadInsert(Object insert, int index) {
        // Only the index reaches the default helper; the insert object is accepted for the
        // interface but not passed on.
        return EasyRecyclerContainerDefaultImpl.shouldReloadInsert(this, index);
    }


    @Override
    public void loadInsert(int index) {
        // loadInsert, requestInsert, onInsertLoaded and onNoInsertToAdd each hand this and the
        // index to the helper. Through this, the helper can reach the insert, loading and reload
        // sparse arrays exposed by the accessors above.
        EasyRecyclerContainerDefaultImpl.loadInsert(this, index);
    }

    @Override
    public void requestInsert(int targetIndex) {
        EasyRecyclerContainerDefaultImpl.requestInsert(this, targetIndex);
    }

    @Override
    public void onInsertLoaded(Object insert, int index) {
        EasyRecyclerContainerDefaultImpl.onInsertLoaded(this, insert, index);
    }

    @Override
    public void onNoInsertToAdd(int index) {
        EasyRecyclerContainerDefaultImpl.onNoInsertToAdd(this, index);
    }

    protected EasyNativeAdAdapter createNativeAdAdapter() {
        // Receives this, so the helper can consult the fragment's native-ad getters further down.
        // The container calls this method through
        // ForwardingRecyclerContainerView.createNativeAdAdapter.
        return EasyRecyclerContainerDefaultImpl.createNativeAdAdapter(this);
    }

    @Override
    public EasyNativeAdAdapter getNativeAdAdapter() {
        // Unlike the accessors above, this one is null-safe: it returns null while no container
        // exists.
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getNativeAdAdapter();
    }

    @Override
    public boolean hasBanner() {
        // Defaults to false. The banner argument getters below likewise default to null.
        return false;
    }

    @Override
    public void loadBanner() {
        // Also runs from onReturn on every resume after the first.
        EasyRecyclerContainerDefaultImpl.loadBanner(this);
    }

    @Override
    @UiThread
    public void onPageLoaded(List<T> data) {
        // Entry point for a flat page of results. The protected overload taking a LinkedHashMap
        // handles results split into sections.
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, data);
    }

    @Override
    public void onGlobalLoadStarted() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadStarted(this);
    }

    @Override
    public void showProgress(boolean initialLoading) {
        EasyRecyclerContainerDefaultImpl.showProgress(this, initialLoading);
    }

    @Override
    public void onGlobalLoadFinished() {
        EasyRecyclerContainerDefaultImpl.onGlobalLoadFinished(this);
    }

    @Override
    public void hideProgress(boolean initialLoading) {
        EasyRecyclerContainerDefaultImpl.hideProgress(this, initialLoading);
    }

    @Override
    public void fadeViews(boolean fadeLoad, @NonNull View[] viewsToHide, @NonNull View[] viewsToShow) {
        // The fade is requested only while the fragment is added to its activity. For example,
        // fadeLoad true on a detached fragment reaches the helper as false.
        EasyRecyclerContainerDefaultImpl.fadeViews(this, fadeLoad && isAdded(), viewsToHide, viewsToShow);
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

    protected int getPreloadThreshold() {
        // The container reads this value through
        // ForwardingRecyclerContainerView.getPreloadThreshold.
        return EasyRecyclerContainerDefaultImpl.getPreloadThreshold();
    }

    //endregion

    //region LISTENERS & CREATE

    protected abstract EasyAdapter<?> createAdapter(EasyRecyclerContainerView<T> recyclerContainerView);

    @Override
    public int getRecyclerOrientation() {
        return EasyRecyclerContainerDefaultImpl.getRecyclerOrientation();
    }

    @Override
    public boolean isReverseLayout() {
        return EasyRecyclerContainerDefaultImpl.isReverseLayout();
    }

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return EasyRecyclerContainerDefaultImpl.createItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return EasyRecyclerContainerDefaultImpl.createItemDecoration();
    }

    protected View getFixedHeader() {
        return EasyRecyclerContainerDefaultImpl.getFixedHeader();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the fragment's context, so it needs an attached fragment. Passing this lets the
        // helper read the column count, orientation and reverse-layout flag from the fragment.
        return EasyRecyclerContainerDefaultImpl.createLayoutManager(getContext(), this);
    }

    public void loadFirstPage(boolean forceReload) {
        // loadFirstPage, loadNextPage and hasNextPage are also what the container calls through
        // its forwarding overrides. Paging therefore flows from container to fragment to shared
        // helper.
        EasyRecyclerContainerDefaultImpl.loadFirstPage(this, forceReload);
    }

    public void loadNextPage() {
        EasyRecyclerContainerDefaultImpl.loadNextPage(this);
    }

    @Override
    public boolean hasNextPage() {
        return EasyRecyclerContainerDefaultImpl.hasNextPage(this);
    }

    @UiThread
    protected void onPageLoaded(LinkedHashMap<Section, List<T>> data) {
        // Sectioned variant. The LinkedHashMap keeps sections in the order they were put in, so
        // that order is what the helper receives.
        EasyRecyclerContainerDefaultImpl.onPageLoaded(this, data);
    }

    @UiThread
    protected void onError() {
        // The container's onError forwards here, so overriding this on the fragment covers errors
        // that the container reports.
        EasyRecyclerContainerDefaultImpl.onError(this);
    }

    // Smart native ad
    @Override
    public boolean hasNativeAds() { return false; }

    /**
     * @return null if no Smart Native Display ad
     */
    @Override
    public EasySmartArgs getSmartNativeAdArgs() { return null; }

    /**
     * @return EasyNativeAdSmartResponse by default
     */
    @Override
    public Class<? extends EasyBasicSmartResponse> getSmartNativeAdClass() {
        // Default Smart native response class, used unless a subclass returns a different subclass
        // of EasyBasicSmartResponse.
        return EasyNativeAdSmartResponse.class;
    }

    // AdMob Native ad
    @Override
    public EasyAdMobNativeArgs getAdMobNativeAdArgs() { return null; }

    /**
     * The ad callbacks from here through onNoBannerLoaded are empty, so errors, loads and clicks
     * are ignored unless a subclass overrides them. The container reaches them through the
     * forwarding class.
     */
    @Override
    public void onNativeAdError(String adType, Exception e) { }

    // banner
    @Override
    public void onBannerLoaded(View banner) { }

    @Override
    public void onBannerError(View banner, Throwable error) { }

    @Override
    public void onBannerClicked(View banner) { }

    @Override
    public void onNoBannerLoaded() { }

    public void addBannerClickHandler(EasyAdClickHandler clickHandler) {
        // A handler added before onCreateView is dropped, since there is no container to hold it.
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.addBannerClickHandler(clickHandler);
        }
    }

    public void removeBannerClickHandler(EasyAdClickHandler clickHandler) {
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.removeBannerClickHandler(clickHandler);
        }
    }

    @Override
    public Collection<? extends EasyAdClickHandler> getBannerClickHandlers() {
        // Returns null rather than an empty collection when no container exists, so callers have
        // to check for null.
        return mRecyclerViewContainer == null ? null : mRecyclerViewContainer.getBannerClickHandlers();
    }

    /**
     * @return null if no Smart Banner
     */
    @Override
    public EasySmartArgs getSmartBannerArgs() { return null; }

    /**
     * @return null if no AdMob Banner
     */
    @Override
    public EasyAdMobArgs getAdMobBannerArgs() { return null; }

    /**
     * @return null if no AppNexus Banner
     */
    @Override
    public EasyAppNexusArgs getAppNexusBannerArgs() { return null; }

    @Override
    public EasyBannerContainer getBannerContainer() {
        // Dereferences the container directly, so it needs onCreateView to have run.
        return mRecyclerViewContainer.getBannerContainer();
    }

    public EasyBannerContainer createBannerContainer(EasyRecyclerView recyclerView) {
        // Called by the container with its own recycler view through
        // ForwardingRecyclerContainerView.createBannerContainer. It also uses the fragment's
        // context and passes this, so the helper can read the banner settings.
        return EasyRecyclerContainerDefaultImpl.createBannerContainer(getContext(), recyclerView, this);
    }

    @LayoutRes
    protected int getLayoutId() {
        // The container's getLayoutId forwards here, so overriding this on the fragment changes
        // the layout id the container uses.
        return EasyRecyclerContainerDefaultImpl.getLayoutId(this);
    }

    //endregion

    //region DEFINE

    protected class ForwardingRecyclerContainerView extends EasyRecyclerContainerView<T> {

        /**
         * Each override in this container calls the fragment method of the same name, so the
         * fragment stays the one place to customize the container. The constructor reads the
         * fragment's context, which is available because createRecyclerViewContainer runs inside
         * onCreateView.
         */
        public ForwardingRecyclerContainerView() { super(EasyRecyclerFragment.this.getContext()); }

        @Override
        protected Class<?> getInnerDataClass() { return EasyRecyclerFragment.this.getDataClass(); }

        @LayoutRes
        @Override
        protected int getLayoutId() { return EasyRecyclerFragment.this.getLayoutId(); }

        @Override
        protected EasyAdapter<?> createAdapter() { return EasyRecyclerFragment.this.createAdapter(this); }

        @Override
        protected boolean hasSwipeToRefresh() { return EasyRecyclerFragment.this.hasSwipeToRefresh(); }

        @Override
        public int getRecyclerOrientation() { return EasyRecyclerFragment.this.getRecyclerOrientation(); }

        @Override
        protected RecyclerView.ItemAnimator createItemAnimator() {
            return EasyRecyclerFragment.this.createItemAnimator();
        }

        @Override
        protected RecyclerView.ItemDecoration createItemDecoration() {
            return EasyRecyclerFragment.this.createItemDecoration();
        }

        @Override
        protected int getPreloadThreshold() {
            return EasyRecyclerFragment.this.getPreloadThreshold();
        }

        @Override
        protected View getFixedHeader() {
            return EasyRecyclerFragment.this.getFixedHeader();
        }

        @Override
        public int getNbColumns() {
            return EasyRecyclerFragment.this.getNbColumns();
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return EasyRecyclerFragment.this.createLayoutManager();
        }

        @Override
        public boolean isReverseLayout() {
            return EasyRecyclerFragment.this.isReverseLayout();
        }

        @NonNull
        @Override
        public View[] viewsToHideDuringLoading() {
            return EasyRecyclerFragment.this.viewsToHideDuringLoading();
        }

        @Override
        public boolean showProgressOnLoading() {
            return EasyRecyclerFragment.this.showProgressOnLoading();
        }

        @Override
        public boolean isSwipeRefreshing() {
            return EasyRecyclerFragment.this.isSwipeRefreshing();
        }

        @Override
        public void onGlobalLoadStarted() {
            // Load start, progress and finish calls from the container come back to the fragment.
            // Overriding them on the fragment therefore changes both the container's path and any
            // direct calls.
            EasyRecyclerFragment.this.onGlobalLoadStarted();
        }

        @Override
        public void showProgress(boolean initialLoading) {
            EasyRecyclerFragment.this.showProgress(initialLoading);
        }

        @Override
        public void onGlobalLoadFinished() {
            EasyRecyclerFragment.this.onGlobalLoadFinished();
        }

        @Override
        public void hideProgress(boolean initialLoading) {
            EasyRecyclerFragment.this.hideProgress(initialLoading);
        }

        @Override
        public void fadeViews(
                boolean fadeLoad,
                @NonNull View[] viewsToHide,
                @NonNull View[] viewsToShow
        ) {
            // Goes through the fragment's fadeViews, so the isAdded check there also applies to
            // fades the container starts.
            EasyRecyclerFragment.this.fadeViews(fadeLoad, viewsToHide, viewsToShow);
        }

        @Override
        public void requestPage(boolean forceReloadAll) {
            // Paging requests from the container land in the fragment's abstract requestPage, with
            // the force flag unchanged.
            EasyRecyclerFragment.this.requestPage(forceReloadAll);
        }

        @Override
        public void loadFirstPage(boolean forceReload) {
            EasyRecyclerFragment.this.loadFirstPage(forceReload);
        }

        @Override
        public void loadNextPage() {
            EasyRecyclerFragment.this.loadNextPage();
        }

        @Override
        public boolean hasNextPage() {
            return EasyRecyclerFragment.this.hasNextPage();
        }

        @Override
        @UiThread
        public void onPageLoaded(List<T> data) {
            EasyRecyclerFragment.this.onPageLoaded(data);
        }

        @Override
        @UiThread
        protected void onPageLoaded(LinkedHashMap<Section, List<T>> data) {
            // Routes the sectioned result to the fragment's protected overload, which the
            // container cannot otherwise reach from outside.
            EasyRecyclerFragment.this.onPageLoaded(data);
        }

        @Override
        @UiThread
        protected void onError() {
            EasyRecyclerFragment.this.onError();
        }

        @Override
        public boolean isPageable() {
            return EasyRecyclerFragment.this.isPageable();
        }

        @NonNull
        @Override
        public List<DataContainer> expandItem(T item, int position) {
            return EasyRecyclerFragment.this.expandItem(item, position);
        }

        @Override
        public int correspondingContainersCount(T item, int position) {
            // The container's count query reaches the fragment method even though that method is
            // not declared as an override on the fragment.
            return EasyRecyclerFragment.this.correspondingContainersCount(item, position);
        }

        @Override
        public void processData() {
            EasyRecyclerFragment.this.processData();
        }

        @Override
        public int getInsertType() {
            return EasyRecyclerFragment.this.getInsertType();
        }

        @Override
        @IntRange(from = 0)
        public int getInsertFrequency() {
            return EasyRecyclerFragment.this.getInsertFrequency();
        }

        @Override
        @IntRange(from = 0)
        public int getInsertOffset() {
            return EasyRecyclerFragment.this.getInsertOffset();
        }

        @Override
        public int[] getInsertIndexes() {
            return EasyRecyclerFragment.this.getInsertIndexes();
        }

        @Override
        public int[] getInsertPositionModes() {
            return EasyRecyclerFragment.this.getInsertPositionModes();
        }

        @Override
        public int getInsertLoadThreshold() {
            return EasyRecyclerFragment.this.getInsertLoadThreshold();
        }

        @Override
        public boolean shouldLoadInsert(int index) {
            return EasyRecyclerFragment.this.shouldLoadInsert(index);
        }

        @Override
        public boolean shouldReloadInsert(Object insert, int index) {
            // Passes the insert object along; the fragment's default then calls the helper with
            // the index only.
            return EasyRecyclerFragment.this.shouldReloadInsert(insert, index);
        }

        @Override
        public void loadInsert(int index) {
            EasyRecyclerFragment.this.loadInsert(index);
        }

        @Override
        public void requestInsert(int targetIndex) {
            EasyRecyclerFragment.this.requestInsert(targetIndex);
        }

        @Override
        @UiThread
        public void onInsertLoaded(Object insert, int index) {
            EasyRecyclerFragment.this.onInsertLoaded(insert, index);
        }

        @Override
        public void onNoInsertToAdd(int index) {
            EasyRecyclerFragment.this.onNoInsertToAdd(index);
        }

        @Override
        protected EasyNativeAdAdapter createNativeAdAdapter() {
            // The container's factory calls land on the fragment's protected factory methods
            // through overrides like this one.
            return EasyRecyclerFragment.this.createNativeAdAdapter();
        }

        @Override
        public boolean hasBanner() {
            return EasyRecyclerFragment.this.hasBanner();
        }

        @Override
        public boolean hasNativeAds() {
            return EasyRecyclerFragment.this.hasNativeAds();
        }

        @Override
        public EasySmartArgs getSmartNativeAdArgs() {
            return EasyRecyclerFragment.this.getSmartNativeAdArgs();
        }

        @Override
        public Class<? extends EasyBasicSmartResponse> getSmartNativeAdClass() {
            return EasyRecyclerFragment.this.getSmartNativeAdClass();
        }

        @Override
        public EasyAdMobNativeArgs getAdMobNativeAdArgs() {
            return EasyRecyclerFragment.this.getAdMobNativeAdArgs();
        }

        @Override
        public void onNativeAdError(String adType, Exception e) {
            EasyRecyclerFragment.this.onNativeAdError(adType, e);
        }

        @Override
        public void loadBanner() {
            EasyRecyclerFragment.this.loadBanner();
        }

        @Override
        public void onBannerLoaded(View banner) {
            EasyRecyclerFragment.this.onBannerLoaded(banner);
        }

        @Override
        public void onBannerError(View banner, Throwable error) {
            EasyRecyclerFragment.this.onBannerError(banner, error);
        }

        @Override
        public void onBannerClicked(View banner) {
            EasyRecyclerFragment.this.onBannerClicked(banner);
        }

        @Override
        public void onNoBannerLoaded() {
            EasyRecyclerFragment.this.onNoBannerLoaded();
        }

        @Override
        public EasySmartArgs getSmartBannerArgs() {
            return EasyRecyclerFragment.this.getSmartBannerArgs();
        }

        @Override
        public EasyAdMobArgs getAdMobBannerArgs() {
            return EasyRecyclerFragment.this.getAdMobBannerArgs();
        }

        @Override
        public EasyAppNexusArgs getAppNexusBannerArgs() {
            return EasyRecyclerFragment.this.getAppNexusBannerArgs();
        }

        @Override
        protected EasyBannerContainer createBannerContainer(EasyRecyclerView recyclerView) {
            // Hands the container's recycler view to the fragment's public createBannerContainer.
            return EasyRecyclerFragment.this.createBannerContainer(recyclerView);
        }
    }

    /**
     * Base for subclass adapters. It is bound to the fragment's context and the given container,
     * and the shared helper decides its scrollable header count, view types and views using this
     * fragment as input.
     */
    @SuppressWarnings("WeakerAccess")
    protected abstract class AbstractAdapter<VH extends RecyclerView.ViewHolder> extends EasyDefaultAdapter<VH> {

        public AbstractAdapter(EasyRecyclerContainerView<T> recyclerContainerView) {
            // Reads getContext(), so it must be built while the fragment is attached.
            // createAdapter, reached from the container during onCreateView, is such a point.
            super(EasyRecyclerFragment.this.getContext(), recyclerContainerView);
        }

        @Override
        public int getScrollableHeaderCount() {
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderCount(EasyRecyclerFragment.this);
        }

        @Override
        protected int getScrollableHeaderViewType(int position) {
            // The parent class's view type for the position is computed first. It is passed to the
            // helper together with the fragment, and the helper picks the result.
            return EasyRecyclerContainerDefaultImpl.getScrollableHeaderViewType(
                    EasyRecyclerFragment.this, position, super.getScrollableHeaderViewType(position));
        }

        @Override
        protected View onCreateScrollableHeaderView(ViewGroup parent, int viewType) {
            // super.onCreateScrollableHeaderView runs on every call before the helper does. The
            // base header view is therefore always built and handed to the helper along with the
            // view type.
            return EasyRecyclerContainerDefaultImpl.onCreateScrollableHeaderView(
                    EasyRecyclerFragment.this, viewType, super.onCreateScrollableHeaderView(parent, viewType));
        }
    }

    //endregion
}
