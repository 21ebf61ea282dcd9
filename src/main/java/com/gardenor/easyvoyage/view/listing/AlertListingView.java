/*
 * Lists the alerts stored in AlertPref and refreshes each alert's price from the API on an io
 * thread before handing the list to the base listing through onPageLoaded. If the refresh fails,
 * every alert in the list falls back to its original price. Row view holders report which alerts
 * the user checks for deletion, and the listener hears whether any are selected.
 * deleteSelectedAlerts() sends those deletions to the API, removes the confirmed ones locally,
 * then reloads through update(). The delete-mode flag is passed to each row when it is bound, so
 * toggling it rebinds the whole adapter.
 */
package com.gardenor.easyvoyage.view.listing;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.alerts.AlertsManager;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.util.AlertUtil;
import com.gardenor.easyvoyage.view.listing.base.ListingContainerView;
import com.gardenor.easyvoyage.view.viewholder.AlertViewHolder;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.container.ApiResultAlert;
import com.gardenor.evcore.model.era.container.ApiResultString;
import com.gardenor.evcore.rx.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlertListingView extends ListingContainerView implements AlertViewHolder.OnCheckDeleteAlertListener {

    private final List<Alert> mAlertsToDelete = new ArrayList<>();
    private OnListingAlertDeleteListener mOnListingDeleteListener;
    private boolean mIsDeleteActivated;

    public AlertListingView(Context context) {
        super(context);
    }

    public AlertListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();
        // Everything stays hidden until the first load decides which of the base views to show.
        hideAllViews();
    }

    /*
    * needed functions to override for this generic class
    * */

    @Override
    protected void request(boolean forceReloadAll) {
        // The stored list is read synchronously, so the listener learns whether it is empty right
        // away, before the API refresh finishes. The forceReloadAll flag is not used.
        List<Alert> alerts = AlertPref.getAlerts(getContext());
        updateAlertsFromApi(alerts);

        if (mOnListingDeleteListener != null) {
            mOnListingDeleteListener.onRequestAlertEmpty(alerts.isEmpty());
        }
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.view_alert_empty;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.adapter_alert;
    }

    @Override
    protected RecyclerView.ViewHolder getAdapterCellViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new AlertViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int positionInData) {
        // Only alert rows are bound here; rows of any other holder type are left as they are.
        if (holder instanceof AlertViewHolder) {
            ((AlertViewHolder) holder).bind((Alert) data, mIsDeleteActivated, this);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Alert.class;
    }

    /*
    * alert related
    * */

    public void update() {
        // reset data locally before reloading
        resetData();
        // Passing true asks the base class for a clean first page, which ends up calling request()
        // again.
        requestPage(true);
    }

    private void updateAlertsFromApi(final List<Alert> alerts) {
        final List<Alert> updatedList = new ArrayList<>();

        // The list is loaded once, in onComplete, after every alert has gone through map. With no
        // stored alerts the stream completes at once and an empty clean list is loaded.
        Observable.fromIterable(alerts)
                .map(new Function<Alert, Alert>() {
                    @Override
                    public Alert apply(Alert alert) throws Exception {
                        // This runs on the io scheduler, so each alert costs one blocking request,
                        // made one after another. The returned price updates the alert, which is
                        // then saved again by removing it and adding it back.
                        ApiResultAlert resultAlert = EraObservable.getAlertUpdateSynchronous(alert.getToken(), alert.getPriceInCents());
                        alert.updatePrice(resultAlert.getResult().getPrice());
                        AlertPref.removeAlert(getContext(), alert);
                        AlertPref.addAlert(getContext(), alert);
                        return alert;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Alert>() {
                    @Override
                    public void error(Throwable e) {
                        // An error ends the stream, so later alerts are never sent. The fallback
                        // gets the whole input list, including alerts whose price was already
                        // updated and saved.
                        onRefreshError(alerts);
                    }

                    @Override
                    public void next(Alert o) {
                        // next and onComplete both run on the main thread because of observeOn, so
                        // this list is never touched from two threads.
                        updatedList.add(o);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onPageLoaded(createCleanData(updatedList));
                    }
                });
    }

    /**
     * Resets each alert's updated price to its original price, so the rows show no change.
     */
    private void onRefreshError(List<Alert> alerts) {
        for (Alert alert : alerts) {
            alert.setUpdatedPriceCents(alert.getOriginalPriceCents());
        }

        onPageLoaded(createCleanData(alerts));
    }

    /*
    * deletion related methods
    * */

    public void deleteSelectedAlerts() {
        removeAlertsFromApi();
    }

    /**
     * To use only when users wants to delete alert(s)
     */
    private void removeAlertsFromApi() {
        // A copy is iterated, so selection changes made on the main thread cannot alter the list
        // while it is read on the io thread. The filter sends the delete request itself, and only
        // alerts whose result equals "deleted" reach next().
        Observable.fromIterable(new ArrayList<Alert>(mAlertsToDelete))
                .filter(new Predicate<Alert>() {
                    @Override
                    public boolean test(Alert alertToDelete) throws Exception {
                        ApiResultString deletedString = EraObservable.deleteAlertSynchronously(alertToDelete.getToken());
                        return deletedString.getResult().equals("deleted");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Alert>() {
                    @Override
                    public void error(Throwable e) {
                        // A thrown error stops the remaining deletions. Alerts already confirmed
                        // were removed locally, and the reload shows what is left. The selection
                        // list is not cleared here.
                        AlertUtil.showDefaultErrorMessage(getContext());
                        update();
                    }

                    @Override
                    public void next(Alert deletedAlert) {
                        if (deletedAlert != null) {
                            // Local removal happens only after the API has confirmed the deletion.
                            AlertsManager.removeAlert(getContext(), deletedAlert);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Reloading from AlertPref leaves out the alerts just removed.
                        update();
                    }
                });
    }

    public void setListingAlertDeleteListener(OnListingAlertDeleteListener listener) {
        mOnListingDeleteListener = listener;
    }

    public void activateDelete() {
        setDeleteActivated(true);
    }

    public void inactivateDelete() {
        setDeleteActivated(false);
    }

    public void clearAlertsToDelete() {
        mAlertsToDelete.clear();
    }

    private void setDeleteActivated(boolean isActivated) {
        mIsDeleteActivated = isActivated;
        // Rebinds every row so onAdapterBindRealData passes the new flag to each holder.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAddAlertToDelete(Alert alert) {
        // List.add accepts the same alert twice, and remove drops only the first equal entry.
        mAlertsToDelete.add(alert);
        notifyOnAlertDelete();
    }

    @Override
    public void onRemoveAlertToDelete(Alert alert) {
        mAlertsToDelete.remove(alert);
        notifyOnAlertDelete();
    }

    private void notifyOnAlertDelete() {
        if (mOnListingDeleteListener != null) {
            // Reports true while at least one alert is selected, after each add or remove.
            mOnListingDeleteListener.onUpdateAlertDelete(!mAlertsToDelete.isEmpty());
        }
    }

    /**
     * onUpdateAlertDelete fires on every selection change, and onRequestAlertEmpty fires on every
     * request() with the emptiness of the stored list.
     */
    public interface OnListingAlertDeleteListener {
        /* estimate if there is at least an alert to delete or not */
        void onUpdateAlertDelete(boolean hasAlertsToDelete);

        /* true if there is no stored alert */
        void onRequestAlertEmpty(boolean isEmpty);
    }
}
