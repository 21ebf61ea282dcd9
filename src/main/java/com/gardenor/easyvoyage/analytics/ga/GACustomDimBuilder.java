package com.gardenor.easyvoyage.analytics.ga;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.data.NotificationPref;
import com.gardenor.easyvoyage.model.ResultDetailParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;
import com.gardenor.evcore.util.StringUtil;
import com.gardenor.util.location.LocationUtil;
import com.gardenor.util.network.ConnectivityReceiver;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects custom dimensions in call order and turns them into the index-to-value array that GA
 * tags take. Each buildN method adds the dimension whose GACustomDim index is N, so method numbers
 * and constants must stay in step.
 */
public class GACustomDimBuilder {

	private List<GACustomDim> mGACustomDims = new ArrayList<>();

	/**
	 * Launch dimensions: how the app was opened, then whether a network was connected at that
	 * moment.
	 */
	public static SparseArray<String> makeAppLaunch (Context context, String openType) {
		return new GACustomDimBuilder()
				.build1(openType)
				.build2(context).build();
	}

	public static SparseArray<String> makeSearchResult (Context context, SearchParam search, String priceLower) {
		return new GACustomDimBuilder()
				.buildSearchResult(context, search, priceLower)
				.build();
	}

	public static SparseArray<String> makeUserInput (String userInput) {
		return new GACustomDimBuilder()
				.build16(userInput)
				.build();
	}

	/**
	 * Search dimensions 7 to 11. Departure, return, passenger count and class are always added.
	 * The lowest price is added only when it is not empty.
	 */
	public GACustomDimBuilder buildSearchResult (Context context, SearchParam search, String priceLower) {
		return build7(search.getStartPlace().getCityName())
				.build8(search.getReturnPlace().getCityName())
				.build9(search.getPassengerParam().getTotalSeats())
				.build10(context, search)
				.build11(priceLower);
	}

	public GACustomDimBuilder buildDetailResult (Context context, ResultDetailParam resultDetailParam) {
		return buildDetailResult(context,
				resultDetailParam.getFlight(),
				resultDetailParam.getSearchParam(),
				resultDetailParam.getPositionInData(),
				resultDetailParam.getPartners(),
				resultDetailParam.getCompanies(),
				resultDetailParam.getLowestPrice());
	}

	/**
	 * Returns a new builder rather than this one, so dimensions already added to this builder are
	 * not part of the result. Adds the search dimensions, then list position, partner, airlines
	 * and price.
	 */
	public GACustomDimBuilder buildDetailResult (Context context, Flight flight, SearchParam search, int positionInData,
	                                             Set<Partner> partnerSet, Set<Company> setCompany, String priceLower) {
		return new GACustomDimBuilder()
				.buildSearchResult(context, search, priceLower)
				.build12(positionInData)
				.build13(flight, partnerSet)
				.build14(flight, setCompany)
				.build17(flight);
	}

	public GACustomDimBuilder buildClickOfferResult (Context context, ResultDetailParam resultDetailParam) {
		return buildClickOfferResult(context,
				resultDetailParam.getFlight(),
				resultDetailParam.getSearchParam(),
				resultDetailParam.getPositionInData(),
				resultDetailParam.getPartners(),
				resultDetailParam.getCompanies(),
				resultDetailParam.getLowestPrice());
	}

	/**
	 * Sends exactly the detail result dimensions, again on a fresh builder.
	 */
	public GACustomDimBuilder buildClickOfferResult (Context context, Flight flight, SearchParam search, int positionInData,
	                                                 Set<Partner> partnerSet, Set<Company> setCompany, String priceLower) {
		return new GACustomDimBuilder()
				.buildDetailResult(context, flight, search, positionInData, partnerSet, setCompany, priceLower);
	}

	/**
	 * Open dimension : is a {@link String}
	 *
	 * @param openType: the way the app was opened
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build1 (String openType) {
		mGACustomDims.add(new GACustomDim(GACustomDim.OPEN, openType));
		return this;
	}

	/**
	 * Open on network dimension : is a {@link String}
	 *
	 * @param context
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build2 (Context context) {
		// Network state is read at the time of the call, not when the app started.
		ConnectivityReceiver receiver = new ConnectivityReceiver(context);
		ConnectivityReceiver.NetworkInfo infos = receiver.getCurrentNetworkInfo();

		String isAppOpenOnNetwork;
		if (infos.isConnected()) {
			isAppOpenOnNetwork = GACustomDim.VALUE_OPEN_ONLINE;
		} else {
			isAppOpenOnNetwork = GACustomDim.VALUE_OPEN_OFFLINE;
		}
		mGACustomDims.add(new GACustomDim(GACustomDim.OPEN_NETWORK, isAppOpenOnNetwork));
		return this;
	}

	/**
	 * Notification dimension: is a {@link String}
	 *
	 * @param context
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build3 (Context context) {
		boolean notifications = NotificationPref.isAlertNotificationEnabled(context);
		String value = notifications ? GACustomDim.VALUE_NOTIF_ON : GACustomDim.VALUE_NOTIF_OFF;
		mGACustomDims.add(new GACustomDim(GACustomDim.NOTIFICATIONS, value));
		return this;
	}

	/**
	 * Alert dimension: is a {@link String}
	 *
	 * @param context
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build4 (Context context) {
		// Yes as soon as one stored alert exists.
		boolean isAtLeastOneAlertActivated = !AlertPref.getAlerts(context).isEmpty();
		String value = isAtLeastOneAlertActivated ? GACustomDim.VALUE_ALERT_YES : GACustomDim.VALUE_ALERT_NO;
		mGACustomDims.add(new GACustomDim(GACustomDim.HAS_ALERTS, value));
		return this;
	}

	/**
	 * Localization dimension: is a {@link String}
	 *
	 * @param context
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build5 (Context context) {
		boolean localization =  LocationUtil.isGPSActivated(context);
		String value = localization ? GACustomDim.LOCALIZATION_ON : GACustomDim.LOCALIZATION_OFF;
		mGACustomDims.add(new GACustomDim(GACustomDim.LOCALIZATION, value));
		return this;
	}

	/**
	 * LatLng dimension : is a {@link String}
	 *
	 * @param position
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build6 (@Nullable Location position) {
		// Without a position the dimension is left out rather than sent empty.
		if (position != null) {
			// Example: latitude 48.85 and longitude 2.35 give "48.85,2.35", the same format
			// HelperGA produces.
			String latLng = position.getLatitude() + "," + position.getLongitude();
			mGACustomDims.add(new GACustomDim(GACustomDim.LAT_LONG, latLng));
		}
		return this;
	}

	/**
	 * Departure place dimension : is a {@link String}
	 *
	 * @param from
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build7 (String from) {
		mGACustomDims.add(new GACustomDim(GACustomDim.FROM, from));
		return this;
	}

	/**
	 * Arrival place dimension : is a {@link String}
	 *
	 * @param to
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build8 (String to) {
		mGACustomDims.add(new GACustomDim(GACustomDim.RETURN, to));
		return this;
	}

	/**
	 * Passenger numbers dimension : is an int
	 *
	 * @param passengerNumber
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build9 (int passengerNumber) {
		String value = String.valueOf(passengerNumber);
		mGACustomDims.add(new GACustomDim(GACustomDim.PASSENGER_NUMBER, value));
		return this;
	}

	/**
	 * Class dimension : is a {@link String}
	 *
	 * @param context
	 * @param searchParams
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build10 (Context context, SearchParam searchParams) {
		int travelerClass = searchParams.getClassParam().getTravelerClass();
		String className = context.getString(InputClassActivity.getClassLabelId(travelerClass));
		mGACustomDims.add(new GACustomDim(GACustomDim.CATEGORY, className));
		return this;
	}

	/**
	 * Lowest price dimension : is a {@link String}
	 *
	 * @param priceLower
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build11 (String priceLower) {
		// Null and empty prices are skipped, so no empty dimension 11 is sent.
		if (!TextUtils.isEmpty(priceLower)) {
			mGACustomDims.add(new GACustomDim(GACustomDim.PRICE_LOWER, priceLower));
		}
		return this;
	}

	/**
	 * Position of the item clicked in the result list dimension : is an int
	 *
	 * @param listPosition: starting at 0
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build12 (int listPosition) {
		// We start at position 1
		listPosition = listPosition + 1;
		// Example: the first row, position 0, is sent as "1".
		mGACustomDims.add(new GACustomDim(GACustomDim.POSITION_LIST, String.valueOf(listPosition)));
		return this;
	}

	/**
	 * Partner dimension : is a {@link String}
	 *
	 * @param flight
	 * @param partners : liste des partenaires
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build13(Flight flight, Set<Partner> partners) {
		mGACustomDims.add(new GACustomDim(GACustomDim.PARTNER, getPartnerName(flight, partners)));
		return this;
	}

	/**
	 * Name of the partner whose id is the flight's partner id, resolved in the given set.
	 */
	public static String getPartnerName(Flight flight, Set<Partner> partners) {
		int partnerId = flight.getPartnerId();
		return SearchResult.getPartnerName(partners, partnerId);
	}

	/**
	 * Companies names dimension : is a {@link String}
	 *
	 * @param flight
	 * @param companies
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build14(Flight flight, Set<Company> companies) {
		mGACustomDims.add(new GACustomDim(GACustomDim.AIRLINES, getCompanyNames(flight, companies)));
		return this;
	}

	/**
	 * Names of the companies operating any segment of the flight, joined by the StringUtil helper.
	 * Order follows iteration of the companies set. Segment codes with no matching Company in the
	 * set are dropped.
	 */
	public static String getCompanyNames(Flight flight, Set<Company> companies) {
		List<String> tagCompanies = getTagCompanyNames(flight, companies);
		return StringUtil.listCollectionValuesWithUnderscore(tagCompanies);
	}

	private static List<String> getTagCompanyNames(Flight flight, Set<Company> companies) {
		Set<String> companyCodes = getCompanyCodesFromFlight(flight);
		List<String> tagCompany = new ArrayList<>();
		for(Company company : companies) {
			if(companyCodes.contains(company.getCode())) {
				tagCompany.add(company.getName());
			}
		}
		return tagCompany;
	}

	/**
	 * A HashSet, so a company flying several segments is listed once.
	 */
	private static Set<String> getCompanyCodesFromFlight(Flight flight) {
		Set<String> codes = new HashSet<>();
		List<Step> steps = flight.getNonNullSteps();
		for(Step step : steps) {
			List<Segment> segments = step.getNonNullSegments();
			for(Segment segment : segments) {
				codes.add(segment.getCompanyCode());
			}
		}
		return codes;
	}

	/**
	 * Filters applied dimension : is a {@link java.util.List} which will be formated into a {@link String}
	 *
	 * @param filterList
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build15 (List<String> filterList) {
		String filters = StringUtil.listCollectionValuesWithUnderscore(filterList);
		mGACustomDims.add(new GACustomDim(GACustomDim.FILTERS, filters));
		return this;
	}

	/**
	 * User input dimension : is a {@link String}
	 *
	 * @param input
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build16 (String input) {
		mGACustomDims.add(new GACustomDim(GACustomDim.INPUT, input));
		return this;
	}

	/**
	 * Price dimension : the flight price formatted as an integer {@link String}
	 *
	 * @param flight
	 *
	 * @return this builder
	 */
	public GACustomDimBuilder build17 (Flight flight) {
		String priceFormated = getPriceFormatted(flight.getPriceTTC());
		mGACustomDims.add(new GACustomDim(GACustomDim.PRICE, priceFormated));
		return this;
	}


	/**
	 * Converts in insertion order. SparseArray.append keeps the last value when an index is added
	 * twice, so a repeated buildN call overrides the earlier one.
	 */
	public SparseArray<String> build () {
		SparseArray<String> builtCustomDims = new SparseArray<>();
		for (GACustomDim customDimension : mGACustomDims) {
			builtCustomDims.append(customDimension.getIndex(), customDimension.getValue());
		}
		return builtCustomDims;
	}

	/**
	 * Uses the default locale with grouping and rounds half to even. Example: in an English locale
	 * 1234.6 gives "1,235" and 1234.5 gives "1,234".
	 */
	public static String getPriceFormatted (double price) {
		return NumberFormat.getIntegerInstance().format(price);
	}

	/**
	 * Update one of:
	 * <ul>
	 *     <li>{@link GACustomDim#NOTIFICATIONS}:
	 *         {@link GACustomDim#VALUE_NOTIF_ON}, or {@link GACustomDim#VALUE_NOTIF_OFF}
	 *     </li>
	 *     <li>{@link GACustomDim#HAS_ALERTS}:
	 *         {@link GACustomDim#VALUE_ALERT_YES}, or {@link GACustomDim#VALUE_ALERT_NO}
	 *     </li>
	 *     <li>{@link GACustomDim#LOCALIZATION}:
	 *         {@link GACustomDim#LOCALIZATION_ON}, or {@link GACustomDim#LOCALIZATION_OFF}
	 *     </li>
	 *     <li>{@link GACustomDim#LAT_LONG}: latCoord and longCoord</li>
	 * </ul>
	 *
	 * @param context
	 * @param dimension
	 * @param position: can be null (so not reauired). Only used for {@link GACustomDim#LAT_LONG}
	 */
	public static void updateSessionCustomDim (@Nullable Context context, int dimension,
	                                           @Nullable Location position) {
		// The value comes from HelperGA, so session updates and getSessionCustomDims send
		// identical strings.
		String value = HelperGA.getSessionCustomDimValue(context, dimension, position);
		updateSessionCustomDim(dimension, value);
	}

	/**
	 * Update one of:
	 * <ul>
	 *     <li>{@link GACustomDim#NOTIFICATIONS}:
	 *         {@link GACustomDim#VALUE_NOTIF_ON}, or {@link GACustomDim#VALUE_NOTIF_OFF}
	 *     </li>
	 *     <li>{@link GACustomDim#HAS_ALERTS}:
	 *         {@link GACustomDim#VALUE_ALERT_YES}, or {@link GACustomDim#VALUE_ALERT_NO}
	 *     </li>
	 *     <li>{@link GACustomDim#LOCALIZATION}:
	 *         {@link GACustomDim#LOCALIZATION_ON}, or {@link GACustomDim#LOCALIZATION_OFF}
	 *     </li>
	 *     <li>{@link GACustomDim#LAT_LONG}: latCoord and longCoord</li>
	 * </ul>
	 *
	 * @param context
	 * @param dimension
	 *
	 */
	public static void updateSessionCustomDim (@Nullable Context context, int dimension) {
		String value = HelperGA.getSessionCustomDimValue(context, dimension, null);
		updateSessionCustomDim(dimension, value);
	}

	/**
	 * A null or empty value sends no event. The hit is non-interaction, so refreshing a session
	 * value does not count as user activity in bounce rate.
	 */
	private static void updateSessionCustomDim (int dimension, String value) {
		if (!TextUtils.isEmpty(value)) {
			((GAEventTag.GAEventTagBuilder) TagManager.ga()
					.event(Category.UX, GAction.Transverse.UPDATE_SESSION)
					.label(GALabel.Transverse.UPDATE_SESSION)
					.customDimens(dimension, value))
					.nonInteraction(true)
					.tag();
		}
	}

}
