package com.gardenor.core.ads.smart.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Default response class of the Smart native ads of a list, when the list gives none of its own.
 */
public class EasyNativeAdSmartResponse extends EasyBasicSmartResponse {

    public EasyNativeAdSmartResponse() {
    }

    protected EasyNativeAdSmartResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EasyNativeAdSmartResponse> CREATOR = new Parcelable.Creator<EasyNativeAdSmartResponse>() {
        @Override
        public EasyNativeAdSmartResponse createFromParcel(Parcel source) {
            return new EasyNativeAdSmartResponse(source);
        }

        @Override
        public EasyNativeAdSmartResponse[] newArray(int size) {
            return new EasyNativeAdSmartResponse[size];
        }
    };
}
