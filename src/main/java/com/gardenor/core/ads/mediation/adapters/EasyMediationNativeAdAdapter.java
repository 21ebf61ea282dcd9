package com.gardenor.core.ads.mediation.adapters;

import android.content.Context;

import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.nativead.adapters.EasyNativeAdAdapter;
import com.gardenor.core.ads.nativead.interfaces.EasyNativeAdListener;
import com.gardenor.core.ads.smart.exceptions.EasyNoSmartAdAvailable;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

/**
 * Loads the native inserts of a list. Only Smart serves native ads: the Smart query answers with
 * an instance of the list's response class.
 */
public class EasyMediationNativeAdAdapter extends EasyNativeAdAdapter {
    /**
     * Type reported to onNativeAdFailed.
     */
    public static final String TYPE_SMART = "Smart";

    private Class<? extends EasyBasicSmartResponse> mSmartResponseClass;

    public EasyMediationNativeAdAdapter(Context context, Class<? extends EasyBasicSmartResponse> smartResponseClass) {
        super(context);
        mSmartResponseClass = smartResponseClass;
    }

    /**
     * Reports on the main thread. Without Smart args there is nothing to load.
     */
    public void loadNativeAd(EasyNativeAdMediationArgs args, EasyNativeAdListener<Object> listener) {
        if (args != null && args.getSmartArgs() != null) {
            loadSmartNativeAd(args.getSmartArgs(), mSmartResponseClass, listener);
        } else {
            listener.onNoNativeToLoad();
        }
    }

    private <T extends EasyBasicSmartResponse> void loadSmartNativeAd(EasySmartArgs smartArgs, final Class<T> responseClass,
                                                                       final EasyNativeAdListener<Object> listener) {
        EasySmartQueriesManager.get().request(smartArgs, new EasyOnSmartNativeResult<T>() {
            @Override
            public Class<T> getGenericClass() {
                return responseClass;
            }

            @Override
            public void onSmartNativeSuccess(EasyBasicSmartResponse response) {
                listener.onNativeAdLoaded(response);
            }

            @Override
            public void onSmartNativeError(Exception exception) {
                // No ad is a normal no-fill, not an error. Every failure ends with
                // onNoNativeToLoad, so the list stops waiting for this insert.
                if (!(exception instanceof EasyNoSmartAdAvailable)) {
                    listener.onNativeAdFailed(TYPE_SMART, exception);
                }
                listener.onNoNativeToLoad();
            }
        });
    }
}
