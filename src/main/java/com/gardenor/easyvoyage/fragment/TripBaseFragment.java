/*
 * Shared base for trip fragments that handle an offer click. It sends the click to several
 * trackers and then opens the offer URI in the browser. Subclasses call onClickSeeOffer with the
 * link and the detail param, and the custom dimensions built from that param go both into the ga
 * event and to the browser helper.
 */
package com.gardenor.easyvoyage.fragment;

import android.util.SparseArray;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.analytics.adara.AdaraHelper;
import com.gardenor.easyvoyage.analytics.apps_flyer.AppsFlyerHelper;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.krux.KruxHelper;
import com.gardenor.easyvoyage.analytics.loca.helper.ResultInfoLocaHelper;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.observers.OnClickOfferObserver;
import com.gardenor.easyvoyage.util.IntentUtil;

public abstract class TripBaseFragment extends EVBaseFragment implements OnClickOfferObserver {

    /** Tags the offer click and opens the offer in the browser */
    @Override
    public void onClickSeeOffer(String uri, ResultDetailParam resultDetailParam) {
        tagEventClickOffer(resultDetailParam);
        IntentUtil.openBrowserOffer(getContext(), uri, getOfferClickCustomDims(resultDetailParam));
    }

    /**
     * Tags go out to each tracker in turn. param must carry a flight, because getFlight() is
     * dereferenced for the later helpers.
     */
    private void tagEventClickOffer(ResultDetailParam param) {
        // GA
        TagManager.ga().event(Category.UX, "Result")
                .label("Clic_offer")
                .customDimens(getOfferClickCustomDims(param))
                .tag();

        // LOCA
        TagManager.loca().event("Results_User_Actions")
                .attribute("Click", "Yes")
                .tag();
        ResultInfoLocaHelper.tagDetailInfo(getContext(), param);

        // Krux
        KruxHelper.tagEvent(param.getSearchParam(), param.getFlight(), param.getPartners());

        // Adara
        AdaraHelper.init()
                .addSearchParams(param.getSearchParam(), param.getFlight().getTransportType(), 2)
                .addRedirectParams(param.getFlight(), param.getPartners(), param.getCompanies())
                .hit();
        AppsFlyerHelper.tagRedirectToPartner(getContext(), param.getPartners(), param.getFlight());
    }

    /**
     * A new dimensions array is built on every call, so one click builds it twice.
     */
    private SparseArray<String> getOfferClickCustomDims(ResultDetailParam params) {
        return new GACustomDimBuilder()
                .buildClickOfferResult(getContext(), params).build();
    }
}
