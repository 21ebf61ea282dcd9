/*
 * Base for single-column, non-paged lists without swipe to refresh, built on
 * EasyRecyclerContainerView, adding its own error view and visibility toggles for the progress
 * bar, recycler and error view. Subclasses supply request, which requestPage always forwards to,
 * plus layouts, holders and binding; the inner adapter routes create and bind calls back to those
 * hooks. Rows whose data is an EmptyParcelable get TYPE_EMPTY, the subclass empty layout and an
 * EmptyViewHolder. mIsRequestPending is shared with subclasses, which may set it when a request
 * starts; onPageLoaded clears it.
 */
package com.gardenor.easyvoyage.view.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.adapters.EasyDefaultAdapter;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.views.EasyRecyclerContainerView;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.util.EmptyParcelable;
import com.gardenor.easyvoyage.view.base.ErrorView;
import com.gardenor.easyvoyage.view.viewholder.base.EmptyViewHolder;
import com.gardenor.evcore.rx.IErrorable;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base listing that handle an ErrorView.
 */
public abstract class ListingContainerView extends EasyRecyclerContainerView implements IErrorable {

    public static final int TYPE_EMPTY = -1;

    /**
     * Guards against overlapping requests in subclasses; onPageLoaded clears it, and subclass
     * error paths clear it themselves.
     */
    protected boolean mIsRequestPending;
    protected ErrorView mErrorView;

    /*-------------------------------------------------*/
    /*--------------- Constructors --------------------*/
    /*-------------------------------------------------*/
    public ListingContainerView(Context context) {
        super(context);
        // Runs after the parent constructor has finished, but before any subclass field
        // initializer or constructor body runs.
        initRecycler();
    }

    public ListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecycler();
    }

    public ListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycler();
    }

    /*-------------------------------------------------*/
    /*--------------- Overrides override --------------*/
    /*-------------------------------------------------*/
    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.view_base_listing;
    }

    @Override
    protected EasyAdapter<?> createAdapter() {
        return new BaseRecyclerAdapter();
    }

    protected void initRecycler() {
        // Every error-view show and hide method uses this field, so none of them may run before
        // this lookup.
        mErrorView = (ErrorView) findViewById(R.id.ev_error_view);
    }

    @Override
    protected boolean hasSwipeToRefresh() {
        return false;
    }

    @Override
    public boolean isPageable() {
        return false;
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public void requestPage(boolean forceReloadAll) {
        // Paging is off, so every page request, forced or not, goes straight to the subclass
        // request.
        request(forceReloadAll);
    }

    @Override
    public void onPageLoaded(List data) {
        // The flag is cleared before the data is handed on, so a subclass can start another
        // request once results are shown.
        mIsRequestPending = false;
        showOnlyContentView();
        super.onPageLoaded(data);
    }

    @Override
    public void updateLayoutOnError(Throwable error) {
        // Called through IErrorable; the error only switches views and is neither shown nor
        // stored.
        showOnlyErrorView();
    }

    /*-------------------------------------------------*/
    /*--------------- Overrides entry point ----------*/
    /*-------------------------------------------------*/
    protected abstract void request(boolean forceReloadAll);

    @LayoutRes
    protected abstract int getAdapterEmptyViewId();

    @LayoutRes
    protected abstract int getAdapterCellViewLayoutId(int viewType);

    protected abstract RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, int viewType);

    protected abstract void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int positionInData);

    /*-------------------------------------------------*/
    /*--------------- Optional override Entry point ---*/
    /*-------------------------------------------------*/
    protected int getAdapterCellViewType(DataContainer dataContainer, int position) {
        // Ordinary rows share the library's default cell view type id, which
        // getAdapterCellViewLayoutId then receives.
        return (dataContainer.getData() instanceof EmptyParcelable) ? TYPE_EMPTY : R.id.easy_default_cell_view_type;
    }

    @NonNull
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        @LayoutRes int cellLayoutId = (viewType == TYPE_EMPTY) ? getAdapterEmptyViewId() : getAdapterCellViewLayoutId(viewType);
        // attachToRoot is false because the RecyclerView attaches cell views itself.
        return LayoutInflater.from(getContext()).inflate(cellLayoutId, parent, false);
    }

    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return (viewType == TYPE_EMPTY) ? new EmptyViewHolder(cellView) : getAdapterCellViewHolder(cellView, parent, viewType);
    }

    protected void resetData() {
        // Hook that defaults to clearData; subclasses call it before loading a new list.
        clearData();
    }

    protected List<? extends Parcelable> createCleanData(List<? extends Parcelable> rawData) {
        List<Parcelable> data = new ArrayList<>();
        // Example: an empty list becomes a one-item list holding an EmptyParcelable, shown as a
        // single empty row; a list of two flights is copied into a new list of two.
        if (IterUtil.isEmpty(rawData)) {
            data.add(new EmptyParcelable());
        } else {
            data.addAll(rawData);
        }
        return data;
    }

    /*-----------------------------------------------*/
    /*--------------- Inner classes -----------------*/
    /*-----------------------------------------------*/
    private class BaseRecyclerAdapter extends EasyDefaultAdapter {

        public BaseRecyclerAdapter() {
            super(ListingContainerView.this.getContext(), ListingContainerView.this);
        }

        @Override
        protected int getErrorLayoutId() {
            // No error layout id because errors are handled by the listing instead of adapter.
            return 0;
        }

        @Override
        @IdRes
        protected int getDataViewType(DataContainer dataContainer, int position) {
            return getAdapterCellViewType(dataContainer, position);
        }

        @Override
        @NonNull
        protected View onCreateCellView(ViewGroup parent, int viewType) {
            return onAdapterCreateCellView(parent, viewType);
        }

        @Override
        @NonNull
        protected RecyclerView.ViewHolder onCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
            return onAdapterCreateViewHolder(cellView, parent, viewType);
        }

        @Override
        protected void onBindData(RecyclerView.ViewHolder holder, DataContainer dataContainer, int viewType, int positionInData) {
            // Row data must be Parcelable; any other type fails this cast.
            onAdapterBindRealData(holder, (Parcelable) dataContainer.getData(), positionInData);
        }
    }

    /*-----------------------------------------*/
    /*---------------- User Views -------------*/
    /*-----------------------------------------*/
    public void showOnlyErrorView() {
        // Each showOnly method leaves exactly one of loading, error and content visible, while
        // hideAllViews leaves none.
        hideLoadingView();
        hideContentView();
        showErrorView();
    }

    public void showOnlyContentView() {
        hideLoadingView();
        hideErrorView();
        showContentView();
    }

    public void showOnlyLoadingView() {
        showLoadingView();
        hideErrorView();
        hideContentView();
    }

    public void hideAllViews() {
        hideContentView();
        hideErrorView();
        hideLoadingView();
    }

    public void showLoadingView() {
        // The loading state is the container's progress bar, toggled between VISIBLE and GONE, so
        // hidden views take no space.
        getProgressBar().setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        getProgressBar().setVisibility(View.GONE);
    }

    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    public void showContentView() {
        getRecyclerView().setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        getRecyclerView().setVisibility(View.GONE);
    }

}
