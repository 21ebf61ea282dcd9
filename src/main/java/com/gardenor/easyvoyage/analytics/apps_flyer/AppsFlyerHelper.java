/*
 * Sends one AppsFlyer event when the user is redirected to a partner offer. The event carries the
 * seller name, found from the flight's partner id.
 */
package com.gardenor.easyvoyage.analytics.apps_flyer;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppsFlyerHelper {

	/**
	 * Passes the flight's partner id to SearchResult.getPartnerName against the given partner set,
	 * so the event carries a readable seller name instead of the numeric id.
	 */
	public static void tagRedirectToPartner(Context context, Set<Partner> partnerList, Flight flight) {
		String seller = SearchResult.getPartnerName(partnerList, flight.getPartnerId());
		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put(AppsFlyerParams.SELLER, seller);
		AppsFlyerLib.getInstance().trackEvent(context,
				AppsFlyerEvents.PARTNER,
				eventValue);
	}

	/**
	 * The event name and parameter key are private to this helper, so no other class can send
	 * them.
	 */
	private static class AppsFlyerEvents {
		private static final String PARTNER = "Partner";
	}

	private static class AppsFlyerParams {
		private static final String SELLER = "Seller";
	}
}
