package com.gardenor.core.recycler.delegates;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gardenor.core.R;
import com.gardenor.core.ads.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.appnexus.models.EasyAppNexusArgs;
import com.gardenor.core.ads.interfaces.EasyAdClickHandler;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.nativead.adapters.EasyNativeAdAdapter;
import com.gardenor.core.ads.nativead.interfaces.EasyNativeAdListener;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.views.EasyBannerContainer;
import com.gardenor.core.recycler.adapters.EasyAdapter;
import com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;
import com.gardenor.core.recycler.views.EasyRecyclerView;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.primitives.PrimitiveUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
public final class EasyRecyclerContainerDefaultImpl {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    // Callbacks a host implements so the static defaults below can drive loading, containers,
    // inserts and banners. Most default methods take the delegate and call back through it.
    public static interface Delegate<T extends Parcelable> {
        /**
         * Returns the {@link Context} used to create the views.
         *
         * @return the {@link Context} used
         */
        Context getContext();

        /**
         * Returns the {@link SwipeRefreshLayout}, if any.
         *
         * @return the swipe refresh layout
         */
        SwipeRefreshLayout getSwipeRefreshLayout();

        /**
         * Returns the list of containers to display in the adapter. They can be data items, or sections.
         *
         * @return the list of {@link DataContainer}.
         */
        List<DataContainer> getContainers();

        /**
         * Sets the list of containers to display in the adapter. They can be data items, or sections.
         *
         * @param containers the list of containers to set
         */
        void setContainers(List<DataContainer> containers);

        /**
         * Returns the data of the current list, as retrieved by the subclass loader.
         *
         * @return the data
         */
        List<T> getData();

        /**
         * Sets the data of the current list.
         *
         * @param data a List of the data
         */
        void setData(List<T> data);

        /**
         * Gets the association data/sections.
         *
         * @return the sections
         */
        SparseArray<Section> getSections();

        /**
         * Sets the association data/sections.
         *
         * @param sections a sparse array of the sections
         */
        void setSections(SparseArray<Section> sections);

        /**
         * Returns the {@link EasyRecyclerView} used, the undelying RecyclerView.
         *
         * @return the {@link EasyRecyclerView} used.
         */
        EasyRecyclerView getRecyclerView();

        /**
         * Returns the progress view, if any.
         *
         * @return the progress bar
         */
        View getProgressBar();

        /**
         * Returns the number of columns for the list, if the default LayoutManager is used.
         *
         * @return the number of columns
         */
        int getNbColumns();

        /**
         * Gets the orientation.
         *
         * @return the orientation in which the items must be displayed in the recycler
         * @see Orientation
         */
        @Orientation int getRecyclerOrientation();

        /**
         * Returns whether the layout should display in reverse order for the default LayoutManager used.
         *
         * @return true if layout should be reversed
         */
        boolean isReverseLayout();

        /**
         * Returns the LayoutManager used by the underlying RecyclerView.
         *
         * @return the RecyclerView.LayoutManager.
         * @see RecyclerView.LayoutManager
         */
        RecyclerView.LayoutManager getLayoutManager();

        /**
         * Returns the {@link EasyAdapter} used by the underlying RecyclerView.
         *
         * @return the Adapter.
         */
        EasyAdapter<?> getAdapter();

        /**
         * Returns the array of views to hide during the loading.
         *
         * @return the array of views to hide
         */
        View[] viewsToHideDuringLoading();

        /**
         * Called when Loading state of this page is changed.
         */
        void onGlobalLoadStarted();

        /**
         * Called when Loading state of this page is finished.
         */
        void onGlobalLoadFinished();

        /**
         * Checks if is swipe refreshing.
         *
         * @return true, if is swipe refreshing
         */
        boolean isSwipeRefreshing();

        /**
         * Returns true if the progress view should be shown when the loading starts.
         *
         * @return true if the progress view should be shown, false otherwise
         */
        boolean showProgressOnLoading();

        /**
         * Shows the progress view.
         *
         * @param animated true if the change should be animated, false otherwise
         */
        void showProgress(boolean animated);

        /**
         * Fades out an array of views, then fades in another one.
         *
         * @param animated    if the change should be animated
         * @param viewsToHide the views which should be hidden
         * @param viewsToShow the views which should be shown
         */
        void fadeViews(boolean animated, @NonNull View[] viewsToHide, @NonNull View[] viewsToShow);

        /**
         * Hides the progress.
         *
         * @param animated true if the hiding should be animated, false otherwise
         */
        void hideProgress(boolean animated);

        /**
         * Return the {@link com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener} to use with the underlying {@link EasyRecyclerView}.
         *
         * @return the {@link com.gardenor.core.recycler.listeners.EndlessRecyclerOnScrollListener}
         */
        EndlessRecyclerOnScrollListener getEndlessRecyclerOnScrollListener();

        /**
         * Returns whether there are native ads to process, returning {@code false} will prevent any insert ad from being displayed.
         *
         * @return whether the page has native ads
         */
        boolean hasNativeAds();

        /**
         * Returns whether this container has multiple pages.
         *
         * @return whether this container has multiple pages
         */
        boolean isPageable();

        /**
         * Returns whether this container has other pages to load (checks if it's pageable, and checks error state).
         *
         * @return whether this container has other pages to load
         */
        boolean hasNextPage();

        /**
         * Expand item create the containers that will be used to the recycler adapter. The default implementation only add one container for a data, but can be overriden to create
         * matching containers to the data.
         *
         * @param item     the item to expand
         * @param position the position of the item in the data list
         * @return the expanded containers matching the data item
         */
        @NonNull List<DataContainer> expandItem(final T item, final int position);

        /**
         * Requests the page to load.
         *
         * @param forceReload whether a reload should be performed.
         */
        void requestPage(boolean forceReload);

        /**
         * A callback to load banner ad by default or by custom way.
         */
        void loadBanner();

        /**
         * Returns whether the response should force the adapter to do a full data reset.
         *
         * @return whether the adapter should fully be reset
         */
        boolean isForceReload();

        /**
         * Sets a flag for the full reset of the adapter data.
         *
         * @param forceReload whether the adapter data should be fully reset
         */
        void setForceReload(boolean forceReload);

        /**
         * Returns the error state of the current container.
         *
         * @return whether the container is in error
         */
        boolean isInError();

        /**
         * Sets the error state of the current container.
         *
         * @param inError the error state of the container
         */
        void setInError(boolean inError);

        /**
         * Sets or removes the loading state of the current container.
         *
         * @param loading the loading state of the container.
         */
        void setLoading(boolean loading);

        /**
         * Returns whether this container has a banner that should be handled.
         *
         * @return whether the container has a banner
         */
        boolean hasBanner();

        /**
         * Returns the {@link EasyBannerContainer} of the container.
         *
         * @return the banner Container
         */
        EasyBannerContainer getBannerContainer();

        /**
         * Processes the data to create appropriate {@link DataContainer}. This method should be overriden if the data must be processed before being converted into DataContainer.
         */
        void processData();

        /**
         * Called when the page has been loaded. Contains all the items for the page.
         *
         * @param newItems the new items of the page
         */
        @UiThread void onPageLoaded(List<T> newItems);

        /**
         * Gets the insert type to use in the list.
         *
         * @return the insert type
         */
        int getInsertType();

        /**
         * Insert indexes represent the items where the inserts should be added in the list.
         *
         * @return the insert indexes
         */
        int[] getInsertIndexes();

        /**
         * Returns the position mode to apply for each insert index.
         *
         * @return the position mode for each custom index
         */
        int[] getInsertPositionModes();

        /**
         * Returns the loading states of the actives inserts.
         *
         * @return the loading states of the actives inserts
         */
        SparseBooleanArray getInsertsLoading();

        /**
         * Returns the available inserts already loaded, keyed by their target index.
         *
         * @return the available inserts already loaded
         */
        SparseArray<Object> getInserts();

        /**
         * Returns for each insert whether a new load should be attempted.
         *
         * @return for each insert whether a new load should be attempted.
         */
        SparseBooleanArray getInsertsNeedReload();

        /**
         * Returns the custom position modes for every custom insert index.
         *
         * @return the custom position modes for every custom insert index
         */
        SparseIntArray getInsertPositionModesSparse();

        /**
         * Returns the distance used to check if an insert must be reloaded.
         *
         * @return the distance for loading inserts
         */
        int getInsertLoadThreshold();

        /**
         * Checks whether the insert must be loaded.
         *
         * @param insert      the insert at targeted index
         * @param targetIndex the index of the insert to test
         * @return whether the insert should be loaded
         */
        boolean shouldReloadInsert(Object insert, int targetIndex);

        /**
         * Loads the insert at the specified position.
         *
         * @param targetIndex the target of the insert to load
         */
        void loadInsert(int targetIndex);

        /**
         * Requests the network at the specified position.
         *
         * @param targetIndex the targeted index for the ad to request
         */
        void requestInsert(int targetIndex);

        /**
         * Called when an insert has been successfully loaded.
         *
         * @param result      the valid loaded ad or response
         * @param targetIndex the targeted index of the ad when the request was made
         */
        void onInsertLoaded(Object result, int targetIndex);

        /**
         * Called when an insert couldn't be loaded at the specified position, no more insert is needed. It's a notification and not an error implying that there are just no more ads to
         * display in the list.
         *
         * @param targetIndex the targeted index of the ad when the request was made
         */
        void onNoInsertToAdd(int targetIndex);

        /**
         * Banner is loaded with this callback. This is activated only when {@link #hasBanner()} returns {@code true}.
         *
         * @param banner the loaded banner
         */
        void onBannerLoaded(View banner);

        /**
         * Banner couldn't be loaded.
         *
         * @param banner    the banner that couldn't be loaded
         * @param exception the exception that was thrown
         */
        void onBannerError(View banner, Throwable exception);

        /**
         * Called when no banner ad was loaded.
         */
        void onNoBannerLoaded();

        /**
         * Called when a banner has been clicked.
         *
         * @param banner the banner concerned
         */
        void onBannerClicked(View banner);

        /**
         * Called when a native ad couldn't be loaded.
         *
         * @param type      the ad type not loaded
         * @param exception the exception thrown
         */
        void onNativeAdError(String type, Exception exception);

        /**
         * Returns the AdMob banner arguments. Return {@code null} if there are no AdMob banner.
         *
         * @return the {@link EasyAdMobArgs} for the AdMob banner
         */
        EasyAdMobArgs getAdMobBannerArgs();

        /**
         * Returns the AdMob Native insert arguments. Return {@code null} if there are no AdMob inserts.
         *
         * @return the {@link EasyAdMobNativeArgs} for the AdMob inserts.
         */
        EasyAdMobNativeArgs getAdMobNativeAdArgs();

        /**
         * Returns the AppNexus banner arguments. Return {@code null} if there are no AppNexus banner.
         *
         * @return the {@link EasyAppNexusArgs} for the AppNexus banner
         */
        EasyAppNexusArgs getAppNexusBannerArgs();

        /**
         * Returns the smart native arguments. Return {@code null} if there are no smart native.
         *
         * @return the {@link EasySmartArgs} for the smart custom native ads.
         */
        EasySmartArgs getSmartNativeAdArgs();

        /**
         * Returns the {@link EasyBasicSmartResponse} class for the native ads.
         *
         * @return the {@link EasyBasicSmartResponse} class to use for the smart custom native ads
         */
        Class<? extends EasyBasicSmartResponse> getSmartNativeAdClass();

        /**
         * Returns the Smart banner arguments.
         *
         * @return the {@link EasySmartArgs} for the banners.
         */
        EasySmartArgs getSmartBannerArgs();

        /**
         * Returns the click handlers for the banner rendered.
         *
         * @return the click handlers for the banner rendered
         */
        Collection<? extends EasyAdClickHandler> getBannerClickHandlers();

        /**
         * Returns a EasyNativeAdAdapter to handle adds into the recyclerView.
         *
         * @return an implementation of {@link EasyNativeAdAdapter}
         */
        EasyNativeAdAdapter getNativeAdAdapter();
    }

    // Weak keys let a delegate be collected even while an entry for it remains.
    private static final Map<Delegate, Animator> FADE_ANIMATORS = new WeakHashMap<>();

    /**
     * Returns the layout id to be used by the underlying view of the delegate. Default layouts should be IDs of {@code easy_fragment_recycler_vertical} or {@code
     * easy_fragment_recycler_horizontal}.
     *
     * @param delegate the delegate to get the layout
     * @return the layout id to use
     * @see R.layout#easy_fragment_recycler_vertical
     * @see R.layout#easy_fragment_recycler_horizontal
     */
    public static @LayoutRes int getLayoutId(@NonNull Delegate delegate) {
        // Any orientation other than VERTICAL uses the horizontal layout.
        return delegate.getRecyclerOrientation() == LinearLayoutManager.VERTICAL ? R.layout.easy_fragment_recycler_vertical : R.layout.easy_fragment_recycler_horizontal;
    }

    /**
     * Returns the orientation in which the items must be displayed in the recycler.
     *
     * @return the items orientation
     */
    public static int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Creates an ItemAnimator to be used by the underlying RecyclerView. By default, a {@link DefaultItemAnimator} is returned.
     *
     * @return the item animator for the recycler to use
     */
    public static RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * Creates an ItemDecorator to be used by the underlying RecyclerView.
     *
     * @return the item decorator for the recycler to use
     */
    public static RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Returns the loading threshold to load the next page of the recycler view. Set to {@code 5} by default.
     *
     * @return the number of items left to display before a load initialization
     */
    public static int getPreloadThreshold() {
        return 5;
    }

    /**
     * Returns the fixed view to display before the recycler view. Returns {@code null} by default.
     *
     * @return The fixed view added to the container
     */
    public static View getFixedHeader() {
        return null;
    }

    /**
     * Creates an LayoutManager to be used by the underlying RecyclerView. By default, a {@code LinearLayoutManager} is returned.
     *
     * @param context  The context used to create the LayoutManager
     * @param delegate the delegate for which to create the layout manager
     * @return a new instance of RecyclerView.LayoutManager.
     * @see LinearLayoutManager
     */
    public static RecyclerView.LayoutManager createLayoutManager(final Context context, final Delegate delegate) {
        final RecyclerView.LayoutManager layoutManager;

        // One column uses a linear layout. More columns use a grid where full-line positions span
        // every column and other items take one.
        if (delegate.getNbColumns() == 1) {
            layoutManager = new LinearLayoutManager(context, delegate.getRecyclerOrientation(), delegate.isReverseLayout());
        } else {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, delegate.getNbColumns(), delegate.getRecyclerOrientation(), delegate.isReverseLayout());
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // The adapter is looked up on every call, so it may be replaced after the
                    // manager is created.
                    return delegate.getAdapter().isFullLine(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            layoutManager = gridLayoutManager;
        }
        return layoutManager;
    }

    /**
     * Returns whether the layout should display in reverse order. Set to {@code false} by default.
     *
     * @return true if layout should be reversed
     */
    public static boolean isReverseLayout() {
        return false;
    }

    /**
     * Returns the list of views to hide during the loading. By default, the list only contains the recyclerView of the delegate.
     *
     * @param delegate the delegate for which to hide the views
     * @return the list of views
     */
    public static @NonNull View[] viewsToHideDuringLoading(final Delegate delegate) {
        return new View[] { delegate.getRecyclerView() };
    }

    /**
     * Returns true if the progress view should be shown when the loading starts. Set to {@code true} by default if progressBar != null.
     *
     * @param delegate the delegate for whose progress will be shown
     * @return true if the progress view should be shown, false otherwise
     */
    public static boolean showProgressOnLoading(final Delegate delegate) {
        return delegate.getProgressBar() != null;
    }

    /**
     * Checks if is swipe refreshing.
     *
     * @param delegate the delegate's swipe refresh layout to check
     * @return true, if is swipe refreshing
     */
    public static boolean isSwipeRefreshing(final Delegate delegate) {
        // No swipe layout means not refreshing.
        return delegate.getSwipeRefreshLayout() != null && delegate.getSwipeRefreshLayout().isRefreshing();
    }

    /**
     * Called when Loading state of this page is changed. Shows the progress view unless the swipe layout is refreshing.
     *
     * @param delegate the delegate in which the loading has started
     */
    public static void onGlobalLoadStarted(final Delegate delegate) {
        // While a swipe refresh is showing, the progress view is not faded in over it.
        if (!delegate.isSwipeRefreshing() && delegate.showProgressOnLoading()) {
            delegate.showProgress(true);
        }
    }

    /**
     * Shows the progress view.
     *
     * @param delegate the delegate for which to show the progress
     * @param animated if the transition should be animated
     */
    public static void showProgress(final Delegate delegate, final boolean animated) {
        // The progress bar may be null; fadeViews skips null views.
        delegate.fadeViews(animated, delegate.viewsToHideDuringLoading(), new View[] { delegate.getProgressBar() });
    }

    /**
     * Called when Loading state of this page is finished.
     *
     * @param delegate the delegate in which the loading has finished
     */
    public static void onGlobalLoadFinished(final Delegate delegate) {
        // This mirrors onGlobalLoadStarted: a swipe refresh is stopped instead of hiding the
        // progress view.
        if (delegate.isSwipeRefreshing()) {
            // hide swipe refresh if active
            delegate.getSwipeRefreshLayout().setRefreshing(false);
        } else if (delegate.showProgressOnLoading()) {
            delegate.hideProgress(true);
        }
    }

    /**
     * Hides the progress view.
     *
     * @param delegate the delegate for which to hide the progress
     * @param animated if the transition should be animated
     */
    public static void hideProgress(final Delegate delegate, final boolean animated) {
        delegate.fadeViews(animated, new View[] { delegate.getProgressBar() }, delegate.viewsToHideDuringLoading());
    }

    @NonNull
    private static AnimatorSet getAlphaAnimatorSet(@NonNull final View[] views, float alpha) {
        final AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;

        // Null views are skipped. The first animated view starts the builder and the others play
        // with it, so all fade together. With only nulls the set is empty.
        for (final View view : views) {
            if (view != null) {
                final Animator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                if (builder == null) {
                    builder = set.play(animator);
                } else {
                    builder.with(animator);
                }
            }
        }

        // Each set lasts 200 ms, so the hide-then-show sequence in fadeViews takes 400 ms.
        set.setDuration(200);

        return set;
    }

    /**
     * Fades out an array of views, then fades in another one.
     *
     * @param delegate    the delegate for which the views should appear and disappear
     * @param animated    if the change should be animated
     * @param viewsToHide the views which should be hidden
     * @param viewsToShow the views which should be shown
     */
    public static void fadeViews(final Delegate delegate, final boolean animated, @NonNull final View[] viewsToHide, @NonNull final View[] viewsToShow) {
        if (animated) {
            // create view hiding animator
            final AnimatorSet hideAnimator = getAlphaAnimatorSet(viewsToHide, 0);

            // create view showing animator
            final AnimatorSet showAnimator = getAlphaAnimatorSet(viewsToShow, 1);

            // create set to play the hiding before the showing
            final AnimatorSet set = new AnimatorSet();
            // Hiding finishes before showing starts.
            set.playSequentially(hideAnimator, showAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    // Registering on start keeps at most one running fade per delegate in the map.
                    FADE_ANIMATORS.put(delegate, animation);
                    for (final View view : viewsToShow) {
                        if (view != null) {
                            // The alpha is set to 0 before VISIBLE, so shown views do not appear
                            // at full opacity before fading in.
                            view.setAlpha(0); // fade from invisible
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    FADE_ANIMATORS.remove(delegate);
                    for (final View view : viewsToHide) {
                        if (view != null) {
                            // Hidden views go GONE only after both fades end, so they stay in
                            // layout while fading out.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // cancel old animator if it is found
            final Animator fadeAnimator = FADE_ANIMATORS.get(delegate);
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
                FADE_ANIMATORS.remove(delegate);
            }
            // run the animation
            set.start();
        } else {
            // Without animation, visibility changes at once and alpha is left untouched.
            for (final View view : viewsToHide) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            for (final View view : viewsToShow) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts the loading of the items of the container.
     *
     * @param delegate    the delegate for which the content should be loaded
     * @param forceReload whether the data should be entirely reloaded
     */
    public static void loadFirstPage(final Delegate delegate, boolean forceReload) {
        // The force flag is set before requesting, so onPageLoaded sees it when the page arrives.
        delegate.setForceReload(forceReload);
        delegate.setLoading(true);
        delegate.onGlobalLoadStarted();
        delegate.requestPage(forceReload);
    }

    /**
     * Loads the next page.
     *
     * @param delegate the delegate for which to get the next page
     */
    public static void loadNextPage(final Delegate delegate) {
        // A next page shows no global progress and leaves the force flag untouched.
        delegate.setLoading(true);
        delegate.requestPage(false);
    }

    /**
     * Called when the page has been loaded with the new items. The items are stored, processed into containers and the adapter is notified.
     *
     * @param delegate      the delegate concerned by the loaded page
     * @param newItems the new items
     */
    @UiThread
    public static <T extends Parcelable> void onPageLoaded(final Delegate<T> delegate, final List<T> newItems) {
        delegate.setLoading(false);
        delegate.setInError(false);

        // A forced reload, or having no data before, replaces everything. Otherwise the page is
        // appended.
        final boolean isSimpleReload = delegate.isForceReload() || delegate.getData() == null || delegate.getData().isEmpty();

        // reloading the content
        if (isSimpleReload) {
            // clear content
            delegate.getRecyclerView().stopScroll();
            delegate.getRecyclerView().scrollToPosition(0);
            delegate.loadBanner();
        }

        // keep the progress item position
        final int oldProgressPosition = delegate.getAdapter().getItemCount() - 1;

        // keep items
        if (isSimpleReload) {
            delegate.setData(newItems);
        } else {
            // The page is appended in place, so getData() must return a mutable list here.
            delegate.getData().addAll(newItems);
        }

        // expand the new items
        delegate.processData();

        // notify items added
        if (isSimpleReload) {
            delegate.getAdapter().notifyDataSetChanged();
            // stop global progress
            delegate.onGlobalLoadFinished();
        } else {
            // don't add progress item if there is no more page to load (displays error or end message instead)
            final int offset = delegate.hasNextPage() ? 0 : 1;
            final int newItemCount = delegate.getAdapter().getItemCount() - offset;
            final int insertCount = newItemCount - (oldProgressPosition + offset);
            // in case of error message, hide it
            delegate.getAdapter().notifyItemRemoved(oldProgressPosition + offset);
            // add new items to content
            delegate.getAdapter().notifyItemRangeInserted(oldProgressPosition + offset, insertCount);
        }

        // reset reload flag
        delegate.setForceReload(false);

        // This is posted to the current thread's looper, so the load-more check runs after the
        // notifications above have been dispatched. The calling thread must have a Looper, as it
        // does on the UI thread.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                delegate.getEndlessRecyclerOnScrollListener().needLoadMore(delegate.getRecyclerView());
            }
        });
    }

    /**
     * Called when the page has been loaded with sections. Each section is registered at the position of its first item, then the items of all the sections are passed to
     * {@link Delegate#onPageLoaded(List)}.
     *
     * @param delegate      the delegate concerned by the loaded page
     * @param newSections the new sections with their data
     */
    @UiThread
    public static <T extends Parcelable> void onPageLoaded(final Delegate<T> delegate, final LinkedHashMap<Section, List<T>> newSections) {
        final List<T> items = new ArrayList<>();
        SparseArray<Section> sections = delegate.getSections();
        if (sections == null) {
            delegate.setSections(sections = new SparseArray<Section>());
        } else if (delegate.isForceReload()) {
            sections.clear();
        }

        for (final Section section : newSections.keySet()) {
            // Sections are keyed by absolute data index: the current data size plus the items
            // gathered so far. For example, with 10 existing items and sections of 3 and 4 items,
            // the keys are 10 and 13. Data left null, or replaced by a forced reload, counts as 0,
            // and a repeated key overwrites the earlier section.
            final int position = (delegate.isForceReload() || delegate.getData() == null ? 0 : delegate.getData().size()) + items.size();
            sections.put(position, section);
            items.addAll(newSections.get(section));
        }

        delegate.onPageLoaded(items);
    }

    @SuppressWarnings({ "RedundantIfStatement", "BooleanMethodIsAlwaysInverted" })
    public static boolean isRecyclerInLayoutPass(final EasyRecyclerView recycler) {
        if (recycler == null) {
            return false;
        }
        // View.isInLayout exists only from API 18; older versions rely on isComputingLayout alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (recycler.isComputingLayout() || recycler.isInLayout()) {
                return true;
            }
        } else if (recycler.isComputingLayout()) {
            return true;
        }
        return false;
    }

    /**
     * Runs the task once the recycler is out of its layout pass, posting it again on the main thread while the layout pass is in progress.
     *
     * @param recycler view used to know if layout pass is in progress
     * @param task     the task to perform when out of the layout pass
     */
    public static void doOutOfLayoutPass(final EasyRecyclerView recycler, final Runnable task) {
        // While a layout pass runs, the check is reposted to the main looper until it ends.
        // Outside one, or with a null recycler, the task runs at once on the calling thread.
        if (isRecyclerInLayoutPass(recycler)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EasyRecyclerContainerDefaultImpl.doOutOfLayoutPass(recycler, task);
                }
            });
        } else {
            task.run();
        }
    }

    public static int getAdapterIndex(final EasyAdapter adapter, final List<DataContainer> containers, final DataContainer container) {
        // Scrollable headers shift every container. A container missing from the list gives
        // indexOf -1, so with one banner header the result is 0.
        final int offset = adapter == null ? 0 : adapter.getScrollableHeaderCount();
        return containers.indexOf(container) + offset;
    }

    /**
     * Returns real indexes of given data containers in recycler adapter.
     *
     * @param adapter    the recycler adapter
     * @param containers the containers displayed by the adapter
     * @param container  first data container for which to retrieve real index
     * @param others     optional data containers
     * @return containers real indexes in recycler adapter
     */
    public static int[] getAdapterIndexes(final EasyAdapter adapter, final List<DataContainer> containers, final DataContainer container, final DataContainer... others) {
        final int[] indexes;
        // Only an explicit null array takes this branch; an empty varargs array also yields a
        // single index.
        if (others == null) {
            indexes = new int[] { getAdapterIndex(adapter, containers, container) };
        } else {
            indexes = new int[others.length + 1];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = getAdapterIndex(adapter, containers, i == 0 ? container : others[i - 1]);
            }
        }
        return indexes;
    }

    /**
     * Stops the loading and shows the error state of the delegate, unless a reload was forced or the error is already shown.
     *
     * @param delegate the delegate to update
     */
    @UiThread
    public static void onError(final Delegate delegate) {
        // Loading UI is stopped first, whichever branch follows.
        delegate.onGlobalLoadFinished();
        delegate.setLoading(false);

        // No error row is shown while a forced reload is pending, and an error already shown is
        // not announced twice.
        if (!delegate.isForceReload()) {
            if (!delegate.isInError()) {
                delegate.setInError(true);
                // keep position
                final int lastPosition = delegate.getAdapter().getItemCount() - 1;
                // With no data, the error row is announced as a new item. With data, the last row
                // (progress) changes into the error row.
                if (IterUtil.isEmpty(delegate.getData())) {
                    // display error message
                    delegate.getAdapter().notifyItemInserted(lastPosition);
                } else {
                    // remove progress item + display error message
                    delegate.getAdapter().notifyItemChanged(lastPosition);
                }
            }
        }
    }

    /**
     * Returns whether this container has other pages to load (checks if it's pageable, and checks error state).
     *
     * @param delegate the delegate which should be asked if it has another page
     * @return whether this container has other pages to load
     */
    public static boolean hasNextPage(final Delegate delegate) {
        return !delegate.isInError() && delegate.isPageable();
    }

    /**
     * Expand item create the containers that will be used to the recycler adapter. The default implementation only add one container for a data, but can be overriden to create matching
     * containers to the data.
     *
     * @param item     the item to expand
     * @param position the position of the item in the data list
     * @return the expanded containers matching the data item
     */
    public static @NonNull <T extends Parcelable> List<DataContainer> expandItem(final T item, final int position) {
        // The returned list cannot be modified.
        return Collections.singletonList(new DataContainer(item, position));
    }

    /**
     * Returns how many containers match a data item. The default implementation returns {@code 1}.
     *
     * @param item     the data item
     * @param position the position of the item in the data list
     * @return the number of containers for the item
     */
    public static <T extends Parcelable> int correspondingContainersCount(final T item, final int position) {
        return 1;
    }

    /**
     * Builds the containers of the delegate from its data, its sections and its loaded inserts.
     *
     * @param delegate the delegate whose data should be processed
     */
    public static <T extends Parcelable> void processData(final Delegate<T> delegate) {
        // The fresh list is handed to the delegate before it is filled, so containers are always
        // rebuilt from scratch.
        final List<DataContainer> containers = new ArrayList<>();
        delegate.setContainers(containers);
        final SparseArray<Object> inserts = delegate.getInserts();
        if (delegate.getData() != null) {
            final SparseArray<Object> absoluteInserts = inserts == null ? null : new SparseArray<Object>(inserts.size());
            // keep the inserts placed at an absolute position in the list
            if (delegate.getInsertType() == 1 && inserts != null) {
                for (int i = 0; i < inserts.size(); i++) {
                    // SparseIntArray.get returns 0 for a missing key, so an insert with no
                    // recorded position mode counts as absolute (mode 0).
                    if (delegate.getInsertPositionModesSparse().get(inserts.keyAt(i)) == 0) {
                        absoluteInserts.put(inserts.keyAt(i), inserts.valueAt(i));
                    }
                }
            }
            int sectionCount = 0;
            for (int i = 0; i < delegate.getData().size(); i++) {
                // A section keyed by a data index is added just before that item.
                if (delegate.getSections() != null) {
                    final Section section = delegate.getSections().get(i);
                    if (section != null) {
                        containers.add(new DataContainer(section));
                        sectionCount++;
                    }
                }
                if (delegate.getInsertType() == 1 && absoluteInserts != null && absoluteInserts.size() > 0) {
                    // sections don't count in the absolute position of an insert
                    for (int position = containers.size() - sectionCount; absoluteInserts.get(position) != null; position = containers.size() - sectionCount) {
                        containers.add(new DataContainer(absoluteInserts.get(position), position, false));
                    }
                }
                containers.addAll(delegate.expandItem(delegate.getData().get(i), i));
                // insert added after its data item
                if (delegate.getInsertType() == 1 && inserts != null && delegate.getInsertPositionModesSparse().get(i) == 1 && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
                // Insert type 0 puts the insert after the data item with the same index, ignoring
                // position modes. Type 2 matches neither branch, so no insert is added.
                if (delegate.getInsertType() == 0 && inserts != null && inserts.get(i) != null) {
                    containers.add(new DataContainer(inserts.get(i)));
                }
            }
        }
    }

    /**
     * Creates the native ad adapter of the delegate.
     *
     * @param delegate the delegate for which to create the adapter
     * @return a new {@link EasyMediationNativeAdAdapter}
     */
    public static EasyNativeAdAdapter createNativeAdAdapter(final Delegate<?> delegate) {
        // The smart response class tells the adapter how to read smart native ads.
        return new EasyMediationNativeAdAdapter(delegate.getContext(), delegate.getSmartNativeAdClass());
    }

    /**
     * Checks if the insert at the given index must be loaded.
     *
     * @param delegate    the delegate used
     * @param targetIndex the index to check
     * @return whether the insert must be loaded
     */
    public static <T extends Parcelable> boolean shouldLoadInsert(final Delegate<T> delegate, int targetIndex) {
        // A negative index never loads. Otherwise it loads when nothing is stored or the delegate
        // asks for a reload, and only while no request for that index is pending. A missing
        // loading flag reads as false.
        return targetIndex >= 0 && (delegate.getInserts().get(targetIndex) == null || delegate.shouldReloadInsert(delegate.getInserts().get(targetIndex), targetIndex)) &&
                !delegate.getInsertsLoading().get(targetIndex);
    }

    /**
     * Checks whether an insert should be reloaded.
     *
     * @param delegate    the delegate used
     * @param targetIndex the index to check
     * @return whether the insert should be reloaded
     */
    public static boolean shouldReloadInsert(final Delegate delegate, final int targetIndex) {
        // A null reload array means no insert needs a reload.
        return delegate.getInsertsNeedReload() != null && delegate.getInsertsNeedReload().get(targetIndex);
    }

    // Type 2 is the default. reloadInserts does nothing for it, and processData adds no inserts.
    public static int getInsertType() {
        return 2;
    }

    @IntRange(from = 0)
    public static int getInsertFrequency() {
        return 0;
    }

    @IntRange(from = 0)
    public static int getInsertOffset() {
        return 0;
    }

    public static int[] getInsertIndexes() {
        return new int[] {};
    }

    // Every index gets mode 0, the absolute mode in processData. A null input gives null.
    public static int[] getInsertPositionModes(final int[] insertIndexes) {
        if (insertIndexes == null) {
            return null;
        }
        final int[] positionModes = new int[insertIndexes.length];
        Arrays.fill(positionModes, 0);
        return positionModes;
    }

    public static int getInsertLoadThreshold(final int insertType, final int insertFrequency) {
        // Type 1 uses a fixed window of 3. Other types use half the frequency, with integer
        // division: 7 gives 3, and 0 or 1 gives 0.
        return insertType == 1 ? 3 : insertFrequency / 2;
    }

    /**
     * Reload all inserts results for the whole container.
     *
     * @param delegate the delegate used to reload the inserts
     */
    public static <T extends Parcelable> void reloadInserts(final Delegate<T> delegate) {
        final int insertType = delegate.getInsertType();
        // Nothing happens without a recycler or for insert type 2.
        if (delegate.getRecyclerView() != null && insertType != 2) {
            // The work reads layout positions and can lead to adapter notifications, which
            // RecyclerView refuses during a layout pass. It is deferred until the pass ends.
            doOutOfLayoutPass(delegate.getRecyclerView(), new Runnable() {
                @Override
                public void run() {
                    if (delegate.getInserts() != null) {
                        // Both values stay -1 unless the manager is a LinearLayoutManager,
                        // GridLayoutManager included. In that case no insert counts as visible,
                        // and every loaded insert is only flagged for a later reload.
                        int firstVisiblePosition = -1;
                        int lastVisiblePosition = -1;
                        if (delegate.getLayoutManager() instanceof LinearLayoutManager) {
                            final LinearLayoutManager layoutManager = (LinearLayoutManager) delegate.getLayoutManager();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        }

                        final List<DataContainer> containers = delegate.getContainers();
                        final SparseArray<Object> inserts = delegate.getInserts();
                        final int loadThreshold = delegate.getInsertLoadThreshold();

                        final List<Integer> visibleInserts = new ArrayList<>();
                        final List<Integer> insertsToReload = new ArrayList<>();
                        final List<Integer> insertsToCache = new ArrayList<>();

                        // check visible or near visible inserts indexes
                        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 && containers != null) {
                            // The window is widened by the threshold on both sides and clamped to
                            // the container list. For example, visible 10..14 with threshold 3
                            // gives 7..17.
                            final int start = Math.max(firstVisiblePosition - loadThreshold, 0);
                            final int end = Math.min(lastVisiblePosition + loadThreshold, containers.size() - 1);
                            for (int i = start; i <= end; i++) {
                                final DataContainer container = containers.get(i);
                                final int indexToCheck = container.getOriginalIndex();
                                boolean inserted;
                                // An absolute insert is its own container, matched when its data
                                // is the stored insert object itself. For other modes, a data
                                // container counts when an insert is stored for its index.
                                if (insertType == 1 && delegate.getInsertPositionModesSparse().get(indexToCheck) == 0) {
                                    // insert added
                                    inserted = !container.isRealData() && inserts.get(indexToCheck) == container.getData();
                                } else {
                                    // data already present
                                    inserted = container.isRealData() && inserts.get(indexToCheck) != null;
                                }
                                if (inserted && ((i < firstVisiblePosition && firstVisiblePosition - i <= loadThreshold) || (i > lastVisiblePosition && i - lastVisiblePosition <= loadThreshold) ||
                                        (i >= firstVisiblePosition && i <= lastVisiblePosition))) {
                                    visibleInserts.add(indexToCheck);
                                }
                            }
                        }

                        // split the loaded inserts between direct reloads and later reloads
                        for (int i = 0; i < inserts.size(); i++) {
                            final int targetIndex = inserts.keyAt(i);
                            if (!delegate.getInsertsLoading().get(targetIndex) && inserts.valueAt(i) != null) {
                                if (visibleInserts.contains(targetIndex)) {
                                    // reload directly if needed
                                    insertsToReload.add(targetIndex);
                                } else {
                                    // otherwise, flag this insert as needing a refresh to be reloaded later.
                                    insertsToCache.add(targetIndex);
                                }
                            }
                        }

                        for (final Integer targetIndex : insertsToReload) {
                            delegate.loadInsert(targetIndex);
                        }

                        // Flagged inserts are picked up later through shouldReloadInsert.
                        for (final Integer targetIndex : insertsToCache) {
                            delegate.getInsertsNeedReload().put(targetIndex, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the insert at the specified position.
     *
     * @param delegate    the delegate for which to load the insert
     * @param targetIndex the index of the insert to load
     */
    public static void loadInsert(final Delegate delegate, final int targetIndex) {
        // The index is marked loading before the request, so shouldLoadInsert will not start a
        // second request while one is pending.
        delegate.getInsertsLoading().put(targetIndex, true);
        delegate.requestInsert(targetIndex);
    }

    /**
     * Requests a native ad for the selected index through the mediation adapter of the delegate, and notifies the delegate of the result.
     *
     * @param delegate    the delegate for which we want to request an insert
     * @param targetIndex the targeted index for the ad to request
     */
    public static void requestInsert(final Delegate delegate, final int targetIndex) {
        // Only the mediation adapter is requested. Any other case is reported as no insert, which
        // clears the loading flag.
        if (delegate.hasNativeAds() && delegate.getNativeAdAdapter() != null && delegate.getNativeAdAdapter() instanceof EasyMediationNativeAdAdapter) {
            final EasyMediationNativeAdAdapter nativeAdAdapter = (EasyMediationNativeAdAdapter) delegate.getNativeAdAdapter();
            final EasyNativeAdMediationArgs mediationArgs = new EasyNativeAdMediationArgs(delegate.getSmartNativeAdArgs(), delegate.getAdMobNativeAdArgs());
            nativeAdAdapter.loadNativeAd(mediationArgs, new EasyNativeAdListener<Object>() {
                @Override
                public void onNativeAdLoaded(Object adResponse) {
                    delegate.onInsertLoaded(adResponse, targetIndex);
                }

                @Override
                public void onNativeAdFailed(String type, Exception exception) {
                    delegate.onNativeAdError(type, exception);
                }

                @Override
                public void onNoNativeToLoad() {
                    delegate.onNoInsertToAdd(targetIndex);
                }
            });
        } else {
            delegate.onNoInsertToAdd(targetIndex);
        }
    }

    /**
     * Called when an insert has been successfully loaded. Stores the result and insert it to the list if possible.
     *
     * @param delegate    the delegate for which we want to request an insert
     * @param result      the valid loaded ad or response
     * @param targetIndex the targeted index of the ad when the request was made
     */
    @UiThread
    public static <T extends Parcelable> void onInsertLoaded(final Delegate<T> delegate, final Object result, final int targetIndex) {
        // Flags are cleared and the result is stored first, so a later processData places it even
        // if it cannot be placed below.
        delegate.getInsertsLoading().put(targetIndex, false);
        delegate.getInsertsNeedReload().put(targetIndex, false);
        delegate.getInserts().put(targetIndex, result);
        if (delegate.getInsertType() == 1) {
            // The result is an index into getInsertIndexes(), not a mode. It picks the matching
            // entry of getInsertPositionModes(). When targetIndex is not listed, no mode is stored
            // and the index reads as mode 0 (absolute) from then on.
            final int insertIndexPosition = PrimitiveUtil.indexOf(delegate.getInsertIndexes(), targetIndex);
            if (insertIndexPosition >= 0) {
                delegate.getInsertPositionModesSparse().put(targetIndex, delegate.getInsertPositionModes()[insertIndexPosition]);
            }
        }

        final List<DataContainer> containers = delegate.getContainers();

        // Without an adapter or containers, the result stays stored and unplaced.
        if (delegate.getAdapter() == null || containers == null) {
            return;
        }

        final int headerCount = delegate.getAdapter().getScrollableHeaderCount();
        int indexToReplace = -1;
        int indexToInsert = -1;
        DataContainer container = null;
        // sections are skipped when computing the absolute index of an insert
        int sectionCount = 0;
        for (int i = 0; i < containers.size(); i++) {
            DataContainer item = containers.get(i);
            final int originalIndex = item.getOriginalIndex();
            // Absolute mode: sections are counted and skipped. An existing insert container for
            // the same index is replaced; otherwise the insert goes where the non-section count
            // reaches targetIndex. For example, in [section, d0, d1, section, d2] with target 2, i
            // = 4 gives 4 - 2 = 2, so it is inserted before d2.
            if (delegate.getInsertType() == 1 && delegate.getInsertPositionModesSparse().get(targetIndex) == 0) {
                if (item.isSection()) {
                    sectionCount++;
                } else if (!item.isRealData() && originalIndex == targetIndex) {
                    indexToReplace = i;
                    break;
                } else if (i - sectionCount == targetIndex) {
                    // sections doesn't count in the multi list for insert index.
                    indexToInsert = i;
                    container = new DataContainer(result, targetIndex, false);
                    break;
                }
            } else if (item.isRealData() && item.getOriginalIndex() == targetIndex) {
                final int indexToSet = i + 1;
                if (indexToSet < containers.size() && !containers.get(indexToSet).isRealData() && !containers.get(indexToSet).isSection()) {
                    indexToReplace = indexToSet;
                    break;
                } else {
                    indexToInsert = indexToSet;
                    container = new DataContainer(result);
                    break;
                }
            }
        }

        // When the target index matches no container, for example because its data is not loaded
        // yet, nothing is notified. The stored result is placed by the next processData.
        if (indexToReplace >= 0) {
            // add the ad directly, it might be new or update
            containers.get(indexToReplace).setData(result);
            // Adapter positions include the scrollable headers, so the header count is added to
            // the container index.
            delegate.getAdapter().notifyItemChanged(indexToReplace + headerCount);
        } else if (indexToInsert >= 0) {
            // container: ad add at index
            containers.add(indexToInsert, container);
            delegate.getAdapter().notifyItemInserted(indexToInsert + headerCount);
        }
    }

    /**
     * Called when an insert couldn't be loaded at the specified position.
     *
     * @param delegate    the delegate for which we want to request an insert
     * @param targetIndex the targeted index of the ad when the request was made
     */
    public static void onNoInsertToAdd(final Delegate delegate, final int targetIndex) {
        // Both flags are cleared, but an insert already stored for the index is kept.
        delegate.getInsertsLoading().put(targetIndex, false);
        delegate.getInsertsNeedReload().put(targetIndex, false);
    }

    /**
     * Loads the banner of the delegate.
     *
     * @param delegate the delegate for which to load the banner
     */
    public static void loadBanner(final Delegate<?> delegate) {
        if (delegate.hasBanner()) {
            final EasyBannerContainer bannerContainer = delegate.getBannerContainer();
            if (bannerContainer != null) {
                final Collection<? extends EasyAdClickHandler> clickHandlers = delegate.getBannerClickHandlers();
                bannerContainer.loadBanners(new EasyBannerListener() {
                    @Override
                    public void onBannerLoaded(final View adContent) {
                        delegate.onBannerLoaded(adContent);
                    }

                    @Override
                    public void onBannerError(final View adContent, final Throwable exception) {
                        delegate.onBannerError(adContent, exception);
                    }

                    @Override
                    public void onNoBannerToLoad() {
                        delegate.onNoBannerLoaded();
                    }

                    private EasyAdClickHandler findClickHandler(final String clickUrl) {
                        if (!IterUtil.isEmpty(clickHandlers)) {
                            for (final EasyAdClickHandler clickHandler : clickHandlers) {
                                if (clickHandler.handlesClickUrl(clickUrl)) {
                                    return clickHandler;
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public boolean handlesBannerClick(final String url) {
                        // A click is claimed only when some handler accepts its URL. A null or
                        // empty handler collection claims none.
                        return findClickHandler(url) != null;
                    }

                    @Override
                    public void openBannerLink(final View adContent, final String clickUrl) {
                        findClickHandler(clickUrl).open(clickUrl);
                    }

                    @Override
                    public void onBannerClicked(final View adContent) {
                        delegate.onBannerClicked(adContent);
                    }
                }, delegate.getSmartBannerArgs(), delegate.getAdMobBannerArgs(), delegate.getAppNexusBannerArgs());
            }
        }
    }

    /**
     * Inflate and return banner container to be used as first child in scroollable body.
     *
     * @param context      the context used to inflate the container
     * @param recyclerView recycler view to be used as root of banner container
     * @param delegate     delegate instance
     * @return the a newly created EasyBannerContainer instance
     */
    public static EasyBannerContainer createBannerContainer(final Context context, final EasyRecyclerView recyclerView, final Delegate delegate) {
        final EasyBannerContainer bannerContainer;
        if (delegate.hasBanner()) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflating against the recycler with attach false gives the container layout params
            // without adding it.
            bannerContainer = (EasyBannerContainer) layoutInflater.inflate(R.layout.easy_banner_container, recyclerView, false);
            // add google banner into banner container
            final AdView googleBanner = new AdView(context);
            googleBanner.setId(R.id.easy_admob_banner);
            // The AdView starts hidden.
            googleBanner.setVisibility(View.GONE);
            googleBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            googleBanner.setAdSize(AdSize.SMART_BANNER);
            // Index 1 places the AdView after the first child of the inflated layout, so that
            // layout must already hold at least one child.
            bannerContainer.addView(googleBanner, 1);
        } else {
            bannerContainer = null;
        }

        return bannerContainer;
    }

    /**
     * Returns scrollable header view count. Default scrollable header is banners. When container has banner, total scrollable header view count should be 1.
     *
     * @param delegate the delegate for which we want to return the scrollable header count
     * @return the total scrollable header view count
     */
    public static int getScrollableHeaderCount(final Delegate delegate) {
        // This must match getScrollableHeaderViewType: one header at position 0 when there is a
        // banner.
        return delegate.hasBanner() ? 1 : 0;
    }

    /**
     * Returns scrollable header view type.
     *
     * @param delegate     a delegate to get the scrollable header view type if it has a banner
     * @param position     current view position
     * @param normViewType adapter normal view type
     * @return the total scrollable header view type
     */
    public static int getScrollableHeaderViewType(final Delegate delegate, final int position, final int normViewType) {
        // Only position 0 is the banner header, and only when the delegate has a banner.
        return delegate.hasBanner() && position == 0 ? R.id.easy_scrollable_ban_header_view_type : normViewType;
    }

    /**
     * Returns the banner container for the banner header view type, or the normal child otherwise.
     *
     * @param delegate      the delegate for which the banner is created
     * @param viewType      current scroollable header view type
     * @param normEasyChild normal child view
     * @return the total scrollable header view
     */
    public static View onCreateScrollableHeaderView(final Delegate delegate, final int viewType, final View normEasyChild) {
        // The banner container is reused, not inflated here.
        return viewType == R.id.easy_scrollable_ban_header_view_type ? delegate.getBannerContainer() : normEasyChild;
    }
}
