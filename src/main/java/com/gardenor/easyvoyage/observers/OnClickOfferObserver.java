/*
 * Callback for a click on an offer, receiving its URL and detail parameters.
 */
package com.gardenor.easyvoyage.observers;

import com.gardenor.easyvoyage.model.ResultDetailParam;

public interface OnClickOfferObserver {


    void onClickSeeOffer(String url, ResultDetailParam resultDetailParam);
}
