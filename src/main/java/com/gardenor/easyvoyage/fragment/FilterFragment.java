package com.gardenor.easyvoyage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterAirportParam;
import com.gardenor.easyvoyage.model.FilterCardParam;
import com.gardenor.easyvoyage.model.FilterCompanyParam;
import com.gardenor.easyvoyage.model.FilterDurationParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.FilterPartnerParam;
import com.gardenor.easyvoyage.model.FilterStopParam;
import com.gardenor.easyvoyage.model.FilterType;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.AlertUtil;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemFilterView;
import com.gardenor.evcore.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains filter views. Updates views after click on reset.
 */

public class FilterFragment extends EVBaseFragment implements ItemFilterView.ItemOnClickListener {


    @BindView(R.id.fragment_filter_item_card)
    ItemFilterView mCardView;
    @BindView(R.id.fragment_filter_item_stop)
    ItemFilterView mStopView;
    @BindView(R.id.fragment_filter_item_hour)
    ItemFilterView mHourView;
    @BindView(R.id.fragment_filter_item_airport)
    ItemFilterView mAirportView;
    @BindView(R.id.fragment_filter_item_company)
    ItemFilterView mCompanyView;
    @BindView(R.id.fragment_filter_item_duration)
    ItemFilterView mDurationView;
    @BindView(R.id.fragment_filter_item_partner)
    ItemFilterView mPartnerView;
    @BindView(R.id.fragment_filter_validate)
    Button mValidateButton;

    // Params
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    private TextView mResetView;

    // Check if filters exist before activity start and update when reset click
    private boolean startedWithFilters;
    /**
     * Set only by a confirmed reset dialog. Once true, Validate stays disabled and Home returns
     * the reset param.
     */
    private boolean mHasReset;


    /**
     * Use this factory rather than the constructor: BundleManager attaches the params, and
     * onCreate reads them back.
     */
    public static FilterFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterFragment filterFragment = new FilterFragment();

        new BundleManager()
                .from(filterFragment)
                // Create
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                // Put
                .into(filterFragment);

        return filterFragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            updateFilterParamIfResetAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterParam = new BundleManager().from(this).extractFilterParam();
        mSearchParam = new BundleManager().from(this).extractSearchParam();
        mPriceParam = new BundleManager().from(this).extractPriceParam();

        // startedWithFilters is fixed here from the param as received. Later removals or resets
        // never change it. This lets Validate apply the removal of filters that were active at
        // start.
        if (mFilterParam.hasAtLeastOneFilterActive()) startedWithFilters = true;
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reset view is looked up before updateUI, so updateResetUI has a view to enable or
        // disable.
        initToolbarReset();
        // Filters init
        addTypeAndUpdateParam();
        updateUI();
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();

        tagScreenFilter();
        TagManager.loca().tagScreen("Filters_All");
    }


    /**
     * Tags the validation and finishes the activity with the filter param as result
     */
    @OnClick(R.id.fragment_filter_validate)
    public void onClickValidate(){
        // Both tags are sent before finishing, while the context and params are still available.
        tagGaEventValidate();
        tagLocaEventValidate();
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    /**
     * - Delete filter data whose user asked for remove
     * - Check if button activation had to change
     * - Update reset UI
     */
    @Override
    public void onClickItemRemove(FilterType filterType) {

        // Each case empties only that filter's selection. Duration is cleared by setting both
        // maxima to 0, as FilterDurationFragment expects.
        switch (filterType){
            case AIRPORT:
                mFilterParam.getAirportParam().clear();
                break;
            case DURATION:
                FilterDurationParam durationParam = mFilterParam.getDurationParam();
                durationParam.setStartMaxDurationMinute(0);
                durationParam.setReturnMaxDurationMinute(0);
                break;
            case PARTNER:
                FilterPartnerParam partnerParam = mFilterParam.getPartnerParam();
                partnerParam.getSelectedPartners().clear();
                break;
            case CARD:
                FilterCardParam cardParam = mFilterParam.getCardParam();
                cardParam.getSelectedCards().clear();
                break;
            case HOUR:
                mFilterParam.getHourParam().clearRanges();
                break;
            case STOP:
                FilterStopParam stopParam = mFilterParam.getStopParam();
                stopParam.getSelectedStops().clear();
                break;
            case COMPANY:
                FilterCompanyParam companyParam = mFilterParam.getCompanyParam();
                companyParam.getSelectedCompanies().clear();
                break;
        }

        // Only the Validate and reset buttons are refreshed here, not the item texts.
        updateValidateButton();
        updateResetUI();
    }

    /**
     * Checks if user resets filters before quit activity (or click on toolbar reset button)
     * - If yes, reset filterParam and finish with result
     * - If no, finish activity without any result
     */
    public void updateFilterParamIfResetAndFinish(){
        // If no EVBaseActivity is found, nothing happens and the fragment stays open.
        EVBaseActivity evBaseActivity = EVBaseActivity.scanForActivity(getContext());
        if (evBaseActivity != null) {

            // The param was already reset in the dialog. It is returned as the result so the reset
            // is applied on leaving.
            if (mHasReset) {
                mFilterParam.resetAll();
                FilterActivity.finishWithResult(getContext(), mFilterParam);
            } else evBaseActivity.finishWithReverseTransition();
        }
    }

    /**
     * Initialize new filterParam and add types on filter views.
     * @param filterParam : new configuration application has
     */
    public void updateFilterParam(FilterParam filterParam){
        // Only the param is replaced; startedWithFilters and mHasReset keep their values.
        mFilterParam = filterParam;
        addTypeAndUpdateParam();
        updateUI();
    }

    /**
     * Initializes reset textView from activity layout and sets onClickListener or disables it
     * depending on filterParam read
     */
    private void initToolbarReset(){
        // Toolbar views
        EVToolbarActivity evToolbarActivity = EVToolbarActivity.scanForActivity(getContext());
        if (evToolbarActivity != null){
            // mResetView stays null when the host is not an EVToolbarActivity. The reset helpers
            // check for that.
            mResetView = (TextView) evToolbarActivity.getEasyToolbar().findViewById(R.id.toolbar_filter_reset);

            setResetOnClickListener();
            updateResetUI();
        }
    }


    /**
     * Activates or disables reset button depending on filters or not
     */
    private void updateResetUI(){
        if (mResetView != null){
            mResetView.setEnabled(mFilterParam.hasAtLeastOneFilterActive());
        }
    }


    /**
     * Check if button Validate has to be activate, disable otherwise
     * Button is disabled :
     * - if any filter and nothing selected at activity start
     * - if reset click
     */
    private void updateValidateButton(){
        // The inner test reduces to "active now or at start", and any reset overrides it. Started
        // with a stop filter, then removed it: active false, started true, so enabled. Started
        // with none and nothing added: disabled. After a reset: disabled.
        mValidateButton.setEnabled(
                (mFilterParam.hasAtLeastOneFilterActive()           || // Filtered on
                (!mFilterParam.hasAtLeastOneFilterActive() &&        // Filter on -> Filter off
                        startedWithFilters))
                && !mHasReset);                                      // No reset

    }


    /**
     * Sets and add an onclick listener on reset filter text in toolbar
     */
    private void setResetOnClickListener(){
        if (mResetView != null){
            mResetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertResetDialog();
                }
            });
        }
    }

    /**
     * Display an alert view to confirm reset filters, or cancel
     */
    private void showAlertResetDialog(){

        int resTextId = R.string.filter_reset_alert_text;
        AlertUtil.show(getContext(), resTextId,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A confirmed reset clears every filter and redraws. The cleared param is
                        // only returned when leaving through Home, since Validate is now disabled.
                        mHasReset = true;
                        mFilterParam.resetAll();
                        updateUI();
                    }
                });
    }


    /**
     * Add types on filter views for them to be re-init, with this fragment as remove listener
     */
    private void addTypeAndUpdateParam(){

        // Each view gets this fragment as its remove listener, so onClickItemRemove receives its
        // type. This is rerun when the param is replaced, so the views hold the new object.
        mCardView.setType(FilterType.CARD, mFilterParam, mSearchParam, mPriceParam, this);
        mStopView.setType(FilterType.STOP, mFilterParam, mSearchParam, mPriceParam, this);
        mHourView.setType(FilterType.HOUR, mFilterParam, mSearchParam, mPriceParam, this);
        mAirportView.setType(FilterType.AIRPORT, mFilterParam, mSearchParam, mPriceParam, this);
        mCompanyView.setType(FilterType.COMPANY, mFilterParam, mSearchParam, mPriceParam, this);
        mPartnerView.setType(FilterType.PARTNER, mFilterParam, mSearchParam, mPriceParam, this);
        mDurationView.setType(FilterType.DURATION, mFilterParam, mSearchParam, mPriceParam, this);
    }


    /**
     * Tries to update UI with existing filters
     */
    private void updateUI(){

        // Validate button
        updateValidateButton();
        // Reset button
        updateResetUI();

        updateCardView();
        updateStopView();
        updatePartnerView();
        updateCompanyView();
        updateDurationView();
        updateHourView();
        updateAirportView();

    }


    /**
     * Updates card value with values separated with ', '
     */
    private void updateCardView(){
        FilterCardParam cardParam = mFilterParam.getCardParam();
        Map<String, String> selectedMap = cardParam.getSelectedCards();
        String text = StringUtil.listCollectionValuesWithComma(selectedMap.values());

        mCardView.setInputText(text);
    }


    /**
     * Updates stop value with values separated with ', '
     */
    private void updateStopView(){
        FilterStopParam stopParam =  mFilterParam.getStopParam();
        Map<String, String> selectedMap = stopParam.getSelectedStops();
        String text = StringUtil.listCollectionValuesWithComma(selectedMap.values());

        mStopView.setInputText(text);
    }


    /**
     * Updates partner value with values separated with ', '
     */
    private void updatePartnerView(){
        FilterPartnerParam partnerParam =  mFilterParam.getPartnerParam();
        Map<String, String> selectedMap = partnerParam.getSelectedPartners();
        String text = StringUtil.listCollectionValuesWithComma(selectedMap.values());

        mPartnerView.setInputText(text);
    }


    /**
     * Updates company value with values separated with ', '
     */
    private void updateCompanyView(){
        FilterCompanyParam companyParam =  mFilterParam.getCompanyParam();
        Map<String, String> selectedMap = companyParam.getSelectedCompanies();
        String text = StringUtil.listCollectionValuesWithComma(selectedMap.values());

        mCompanyView.setInputText(text);
    }


    /**
     * Updates duration view with the max duration text from param
     */
    private void updateDurationView(){
        FilterDurationParam durationParam = mFilterParam.getDurationParam();
        mDurationView.setInputText(durationParam.getTextMaxDuration(getContext()));
    }


    /**
     * Update hour view with 'defined' text, or hide its input when no range is set
     */
    private void updateHourView(){
        // Hours show a fixed "defined" label rather than the ranges themselves.
        if (mFilterParam.getHourParam().hasRanges()){
            mHourView.setInputText(getString(R.string.filter_hour_defined));
        } else mHourView.hideInputView();
    }


    /**
     * Update airport view with text from airport param
     */
    private void updateAirportView(){
        FilterAirportParam airportParam = mFilterParam.getAirportParam();
        mAirportView.setInputText(airportParam.getText());
    }


    private void tagScreenFilter(){
        SparseArray<String> customDims = GACustomDimBuilder
                .makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice());

        GAScreenTag.GAScreenBuilder builder = TagManager.ga().screen("Filter_All");
        builder
                .customDimens(customDims)
                .tag();
    }

    /**
     * Sends a GA event labelled 'Filtered' with search result and activated filters dimensions
     */
    private void tagGaEventValidate(){
        // build15 adds the activated filter tags on top of the search result dimensions.
        SparseArray<String> customDims = new GACustomDimBuilder()
                .buildSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice())
                .build15(mFilterParam.getActivatedTags())
                .build();

        GAEventTag.GAEventTagBuilder builder = TagManager.ga().event(Category.UX, "Filter");
        builder
                .label("Filtered")
                .customDimens(customDims)
                .tag();
    }

    /**
     * - Send a tag with Filtered => Yes
     * - Send a tag with all Filters => Yes/No
     */
    private void tagLocaEventValidate(){

        // The first event always reports Filtered=Yes. The second sends one Yes/No attribute per
        // filter name.
        TagManager.loca().event("Filter_User_Actions")
                .attribute("Filtered", "Yes")
                .tag();

        // Tag names of filters
        Map<String, String> valueMap = new HashMap<>();
        // If filter is activated put (name, Yes) else put (name, No)
        for (Map.Entry<String, Boolean> entry : mFilterParam.getActivatedTagsMap().entrySet()){
            String val = entry.getValue() ? "Yes" : "No";
            valueMap.put(entry.getKey(), val);
        }

        TagManager.loca().event("Filters_Info")
                .attributes(valueMap)
                .tag();
    }

}
