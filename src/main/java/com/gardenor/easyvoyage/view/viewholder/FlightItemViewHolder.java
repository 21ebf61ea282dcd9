/*
 * Shows one flight search result in a list row and turns taps on it into navigation and tracking.
 * bind stores the flight and its context (search result, search parameters, position, lowest price
 * and currency) in fields, fills the info and step views, and attaches three listeners that read
 * those fields when clicked. Tapping the info view or the steps container opens the result detail
 * screen on its charges or details tab. Tapping the offer button first sends the click to several
 * analytics helpers, then opens the partner offer in a browser with the same custom dimensions.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.activity.ResultDetailActivity;
import com.gardenor.easyvoyage.analytics.adara.AdaraHelper;
import com.gardenor.easyvoyage.analytics.apps_flyer.AppsFlyerHelper;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.krux.KruxHelper;
import com.gardenor.easyvoyage.analytics.loca.helper.ResultInfoLocaHelper;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.util.IntentUtil;
import com.gardenor.easyvoyage.view.result.ItemFlightInfoView;
import com.gardenor.easyvoyage.view.result.ItemFlightStepView;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Step;

import java.util.ArrayList;
import java.util.List;

public class FlightItemViewHolder extends EVBaseViewHolder
{
    private ItemFlightInfoView mInfoView;
    private ItemFlightStepView mStartStepView;
    private ItemFlightStepView mReturnStepView;
    private Button mSeeOfferButton;
    private ViewGroup mStepsContainer;

    /**
     * Set by each bind and read later by the click listeners, so a click acts on the most recently
     * bound flight, not on the one bound when the listener was created.
     */
    private Flight mFlight;
    private SearchResult mSearchResult;
    private SearchParam mSearchParam;
    private String mLowestPrice;
    private int mPositionInData;
    private String mCurrency;

    public FlightItemViewHolder(View itemView)
    {
        super(itemView);
        mInfoView = itemView.findViewById(R.id.adapter_flight_info);
        mStartStepView = itemView.findViewById(R.id.adapter_flight_step_start);
        mReturnStepView = itemView.findViewById(R.id.adapter_flight_step_return);

        mSeeOfferButton = itemView.findViewById(R.id.adapter_flight_offer);

        mStepsContainer = itemView.findViewById(R.id.steps_container);
    }

    /**
     * Must run before any click reaches the listeners, since they read the fields set here.
     * searchResult supplies partners and companies for the info view. The currency is wrapped in a
     * Currency for display but kept as the raw string for the detail screen.
     */
    public void bind(Flight flight,
                     int positionInData,
                     SearchResult searchResult,
                     SearchParam searchParam,
                     String lowestPrice,
                     String currency)
    {
        mFlight = flight;
        mSearchResult = searchResult;
        mSearchParam = searchParam;
        mLowestPrice = lowestPrice;
        mPositionInData = positionInData;
        mCurrency = currency;

        mInfoView.applyFlight(flight, searchResult.getPartners(), searchResult.getCompanies(), new Currency(currency));
        // The info view leads to the charges tab and the steps container leads to the details tab;
        // the same listener objects are reattached on every bind.
        mInfoView.setOnClickListener(mOnClickSeeChargesListener);
        mStepsContainer.setOnClickListener(mOnClickSeeDetailsListener);
        bindStartStep(flight, searchResult);
        bindReturnStep(flight, searchResult);

        mSeeOfferButton.setOnClickListener(mOnClickSeeOfferListener);
    }

    private void bindStartStep(Flight flight, SearchResult result)
    {
        // Reads index 0 of getSteps() directly, so the flight must have at least one step; the
        // outbound leg is shown with the duration that includes its stops.
        Step startStep = flight.getSteps().get(0);
        String transportType = flight.getTransportType();
        int startStopsIncludedDuration = flight.getStartStopsIncludedDuration();

        mStartStepView.applyStep(startStep, transportType, startStopsIncludedDuration);
    }

    private void bindReturnStep(Flight flight, SearchResult result)
    {
        // Unlike the outbound leg, the return leg is taken from getNonNullSteps(), so a null
        // second entry counts as no return.
        List<Step> steps = flight.getNonNullSteps();
        // Hidden first so that a holder bound again for a flight without a second step does not
        // keep showing an earlier return leg; with two or more steps it becomes visible again
        // below.
        mReturnStepView.setVisibility(View.GONE);
        if(steps.size() > 1)
        {
            Step returnStep = steps.get(1);
            String transportType = flight.getTransportType();
            int returnStopsIncludedDuration = flight.getReturnStopsIncludedDuration();
            mReturnStepView.applyStep(returnStep, transportType, returnStopsIncludedDuration);
            mReturnStepView.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mOnClickSeeDetailsListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            startDetailActivityToDetailTab(mFlight, mSearchResult, mSearchParam, mPositionInData, mLowestPrice);
        }
    };

    private View.OnClickListener mOnClickSeeChargesListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            startDetailActivityToChargesTab(mFlight, mSearchResult, mSearchParam, mPositionInData, mLowestPrice);
        }
    };

    private void startDetailActivityToDetailTab(Flight flight,
                                                SearchResult searchResult,
                                                SearchParam searchParam,
                                                int positionInData,
                                                String lowestPrice)
    {
        // scanForActivity resolves the activity from the holder's context, and if none is found
        // the tap does nothing. The detail screen receives a one-element list holding only this
        // flight.
        EVBaseActivity activity = EVBaseActivity.scanForActivity(getContext());
        ResultDetailParam param = new ResultDetailParam(flight, searchResult, positionInData, searchParam, lowestPrice);
        if (activity != null)
        {
            ArrayList<Flight> flights = new ArrayList<>();
            flights.add(flight);
            ResultDetailActivity.openMeToTripDetails(activity, param, flights, mCurrency);
        }
    }

    private void startDetailActivityToChargesTab(Flight flight,
                                                 SearchResult searchResult,
                                                 SearchParam searchParam,
                                                 int positionInData,
                                                 String lowestPrice)
    {
        // Same as the details path, except that it opens the charges tab.
        EVBaseActivity activity = EVBaseActivity.scanForActivity(getContext());
        ResultDetailParam param = new ResultDetailParam(flight, searchResult, positionInData, searchParam, lowestPrice);
        if (activity != null)
        {
            ArrayList<Flight> flights = new ArrayList<>();
            flights.add(flight);
            ResultDetailActivity.openMeToChargesDetails(activity, param, flights, mCurrency);
        }
    }

    private View.OnClickListener mOnClickSeeOfferListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Tracking runs before the browser opens. getCustomDims is built again for the browser
            // call, so both receive dimensions computed from the same fields.
            tagEventClickOffer(mFlight, mSearchResult, mSearchParam, mPositionInData, mLowestPrice);
            IntentUtil.openBrowserOffer(getContext(),
                    mFlight.getUrlInfos(),
                    getCustomDims(mFlight, mSearchResult, mSearchParam, mPositionInData, mLowestPrice));
        }

    };

    private void tagEventClickOffer(Flight flight,
                                    SearchResult searchResult,
                                    SearchParam searchParam,
                                    int positionInData,
                                    String lowestPrice)
    {
        // Sends, in this order: a GA UX event on "Result" labelled Clic_offer with the click
        // dimensions, a Loca Results_User_Actions event with Click=Yes, a Loca result-info event,
        // a Krux event, an Adara hit with search and redirect parameters, and an AppsFlyer
        // redirect tag.
        String actionOffer = "Clic_offer";
        ((GAEventTag.GAEventTagBuilder) TagManager.ga()
                .event(Category.UX, "Result")
                .label(actionOffer)
                .customDimens(getCustomDims(flight, searchResult, searchParam, positionInData, lowestPrice)))
                .tag();

        TagManager.loca()
                .event("Results_User_Actions")
                .attribute("Click", "Yes")
                .tag();
        tagLocaEventSendResultInfo(flight, searchResult, searchParam, positionInData, lowestPrice);

        KruxHelper.tagEvent(searchParam, flight, searchResult.getPartners());

        AdaraHelper
                .init()
                .addSearchParams(searchParam, flight.getTransportType(), 2)
                .addRedirectParams(flight, searchResult.getPartners(), searchResult.getCompanies())
                .hit();

        AppsFlyerHelper.tagRedirectToPartner(getContext(), searchResult.getPartners(), flight);
    }

    private SparseArray<String> getCustomDims(Flight flight,
                                              SearchResult searchResult,
                                              SearchParam searchParam,
                                              int positionInData,
                                              String lowestPrice)
    {
        // Builds a new SparseArray on each call from the flight, search parameters, position,
        // partners, companies and lowest price.
        return new GACustomDimBuilder()
                .buildClickOfferResult(getContext(),
                        flight,
                        searchParam,
                        positionInData,
                        searchResult.getPartners(),
                        searchResult.getCompanies(),
                        lowestPrice)
                .build();
    }

    private void tagLocaEventSendResultInfo(Flight flight,
                                            SearchResult searchResult,
                                            SearchParam searchParam,
                                            int positionInData,
                                            String lowestPrice)
    {
        // Passes the same click context as the GA event to the Loca helper's detail-info tag.
        ResultInfoLocaHelper.tagDetailInfo(getContext(),
                searchParam,
                flight,
                positionInData,
                searchResult.getPartners(),
                searchResult.getCompanies(),
                lowestPrice);
    }
}
