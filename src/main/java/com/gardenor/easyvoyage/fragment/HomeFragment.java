/*
 * Drives the flight search form on the home screen and starts a search from it. All form state
 * lives in one InputFormParam. The FormSearchView click callbacks open input activities seeded
 * with that state. The public set methods store each chosen value, write its text into the form
 * view and call updateForm, which recomputes the validate button, return-date state, reset control
 * and hints. onResume repeats updateForm and refreshes the historic list, the validate button
 * opens ResultActivity with the built search parameters, and a banner ad is posted for loading
 * when ads are requested and destroyed on detach.
 */
package com.gardenor.easyvoyage.fragment;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputCityActivity;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.activity.InputDateActivity;
import com.gardenor.easyvoyage.activity.InputPassengerActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.ads.model.SmartIds;
import com.gardenor.easyvoyage.ads.view.BaseSASAdResponseHandler;
import com.gardenor.easyvoyage.ads.view.CommonTaggerListener;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputFormParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.view.search.FormSearchView;
import com.gardenor.easyvoyage.view.search.SearchHistoricView;
import com.gardenor.easyvoyage.view.search.SearchListener;

public class HomeFragment extends EVBaseFragment implements SearchListener {

    @BindView(R.id.fragment_home_container)
    LinearLayout mContainer;
    @BindView(R.id.fragment_home_banner)
    EasySASBannerView mBannerView;
    @BindView(R.id.fragment_home_form)
    FormSearchView mFormSearchView;
    @BindView(R.id.fragment_home_historic)
    SearchHistoricView mSearchHistoricView;
    @BindView(R.id.fragment_home_validate)
    TextView mValidate;

    /**
     * Holds the whole form; onClickReset replaces the object outright, so a reference kept
     * elsewhere would go stale after a reset.
     */
    private InputFormParam mFormParam = new InputFormParam();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFormSearchView.setSearchListener(this);
        // Starts disabled; updateForm in onResume enables it once hasMinimum is true.
        mValidate.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button, reset and hint states match whatever was stored
        // into mFormParam while another screen was on top.
        updateForm();
        mSearchHistoricView.update();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach after the bindings were cleared by unbind, which nulls
        // mBannerView.
        if (mBannerView != null) {
            mBannerView.onDestroy();
        }
    }

    @Override
    public void requestAds() {
        super.requestAds();
        loadBanner();
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga().screen("HomePage_Main").tag();
        TagManager.loca().tagScreen("Home");
    }

    @OnClick(R.id.fragment_home_validate)
    public void onClickValidate() {
        TagManager.ga().event(Category.UX, "HP").label("Search").tag();
        TagManager.loca().event("Select_Users_Actions").attribute("Home", "Search").tag();
        // Reachable only once updateValidate has enabled the button, because a disabled view
        // receives no clicks.
        ResultActivity.openMe(getActivity(), mFormParam.buildSearchParam());
    }

    @Override
    public void onClickCityStart() {
        // Both legs are created if missing, so neither param handed to the city picker is null.
        checkInputStartCityNull();
        checkInputReturnCityNull();
        InputCityActivity.openMeStart(getActivity(), mFormParam.getCityStartParam(), mFormParam.getCityReturnParam());
    }

    @Override
    public void onClickCityReturn() {
        checkInputStartCityNull();
        checkInputReturnCityNull();
        InputCityActivity.openMeReturn(getActivity(), mFormParam.getCityReturnParam(), mFormParam.getCityStartParam());
    }

    @Override
    public void onSwitchCities() {
        // The start flags are flipped before the swap so each param keeps describing the leg it
        // now fills: with start Paris and return Rome, Rome becomes the start with isStart true
        // and Paris the return with isStart false. A null leg stays null and simply changes
        // places.
        InputCityParam startParam = mFormParam.getCityStartParam();
        if (startParam != null) {
            startParam.setStart(false);
        }
        InputCityParam returnParam = mFormParam.getCityReturnParam();
        if (returnParam != null) {
            returnParam.setStart(true);
        }
        mFormParam.setCityStartParam(returnParam);
        mFormParam.setCityReturnParam(startParam);
    }

    @Override
    public void onClickDateStart() {
        InputDateActivity.openMe(getActivity(), mFormParam.getDateParam(), true);
    }

    @Override
    public void onClickDateReturn() {
        InputDateActivity.openMe(getActivity(), mFormParam.getDateParam(), false);
    }

    @Override
    public void onClickDateReturnDelete() {
        // updateForm then hands the same date param to setDateReturnState so the return date field
        // reflects the deletion.
        mFormParam.deleteDateReturn();
        updateForm();
    }

    @Override
    public void onClickPassenger() {
        InputPassengerActivity.openMe(getActivity(), mFormParam.getPassengerParam());
    }

    @Override
    public void onClickCategory() {
        InputClassActivity.openMe(getActivity(), mFormParam.getClassParam());
    }

    @Override
    public void onClickReset() {
        // A fresh param has no fields, so updateForm disables validate, hides the reset control
        // and restores the passenger and class hints because both of those params are now null.
        mFormParam = new InputFormParam();
        updateForm();
    }

    public void setPassenger(InputPassengerParam param) {
        mFormParam.setPassengerParam(param);
        // getQuantityString picks the plural form by totalSeats and also formats that number into
        // it, e.g. 1 gives the singular wording and 3 the plural wording containing 3; param must
        // be non-null.
        int id = R.plurals.search_input_total_passengers;
        int totalSeats = param.getTotalSeats();
        String text = getResources().getQuantityString(id, totalSeats, totalSeats);
        mFormSearchView.getPassengerView().setInputText(text);
        updateForm();
    }

    public void setInputStartCity(InputCityParam param) {
        mFormParam.setCityStartParam(param);
        mFormSearchView.getCityStartView().setInputText(getCityText(param));
        updateForm();
    }

    public void setInputReturnCity(InputCityParam param) {
        mFormParam.setCityReturnParam(param);
        mFormSearchView.getCityReturnView().setInputText(getCityText(param));
        updateForm();
    }

    public void setInputDate(InputDateParam param) {
        mFormParam.setDateParam(param);
        mFormSearchView.setDate(param);
        updateForm();
    }

    public void setInputClass(InputClassParam param) {
        mFormParam.setClassParam(param);
        mFormSearchView.setClass(param);
        updateForm();
    }

    private String getCityText(InputCityParam param) {
        // Both the city name and the airport code are read from the place, so param and its place
        // must be non-null.
        String cityName = param.getPlace().getCityName();
        String iata = param.getPlace().getAirportIATAIfExists();
        return getString(R.string.search_input_city_text, cityName, iata);
    }

    private void checkInputStartCityNull() {
        if (mFormParam.getCityStartParam() == null) {
            mFormParam.setCityStartParam(new InputCityParam(true));
        }
    }

    private void checkInputReturnCityNull() {
        if (mFormParam.getCityReturnParam() == null) {
            mFormParam.setCityReturnParam(new InputCityParam(false));
        }
    }

    /**
     * Called after every change to mFormParam so the dependent controls never lag behind the
     * stored values.
     */
    private void updateForm() {
        updateValidate();
        updateDateReturnState();
        updateResetVisibility();
        updatePassengerHint();
        updateClassHint();
    }

    private void updateValidate() {
        mValidate.setEnabled(mFormParam.hasMinimum());
    }

    private void updateDateReturnState() {
        mFormSearchView.setDateReturnState(mFormParam.getDateParam());
    }

    private void updateResetVisibility() {
        // The reset control appears as soon as any field is set and is removed from the layout
        // with GONE when none is.
        int visibility = mFormParam.hasAtLeastOneField() ? View.VISIBLE : View.GONE;
        mFormSearchView.getResetView().setVisibility(visibility);
    }

    private void updatePassengerHint() {
        // Only the empty case is handled here; a chosen passenger value gets its text from
        // setPassenger.
        if (mFormParam.getPassengerParam() == null) {
            mFormSearchView.resetPassenger();
        }
    }

    private void updateClassHint() {
        // Likewise a chosen class is shown by setClass in setInputClass.
        if (mFormParam.getClassParam() == null) {
            mFormSearchView.resetClass();
        }
    }

    private void loadBanner() {
        // The Handler is bound to the calling thread's Looper, so the load runs after the current
        // message finishes rather than inside requestAds.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // By the time the posted task runs the fragment may be detached, in which case
                // getContext returns null and no ad is requested.
                if (HomeFragment.this.getContext() != null) {
                    // LayoutTransition animates changes to the container's children, such as the
                    // banner gaining content.
                    mContainer.setLayoutTransition(new LayoutTransition());
                    int siteId = SmartIds.getSiteId(HomeFragment.this.getContext());
                    String pageId = String.valueOf(SmartIds.getHomePageId(HomeFragment.this.getContext()));
                    int formatId = SmartIds.getBannerFormatId(HomeFragment.this.getContext());
                    boolean master = SmartIds.getHomeBannerMaster(HomeFragment.this.getContext());
                    mBannerView.loadAd(siteId, pageId, formatId, master, "", new BaseSASAdResponseHandler(mBannerView));
                    mBannerView.setOnOpenListener(new CommonTaggerListener());
                }
            }
        });
    }
}
