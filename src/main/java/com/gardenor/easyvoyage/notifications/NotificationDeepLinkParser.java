/*
 * Turns a deep-link URI into a TaskStackBuilder and delivers it through OnDeepLinkParsedObserver.
 * The URI authority picks the target. "results" with enough path segments yields Home then Result,
 * with a SearchParam and transport type attached; "alert" yields Home then Alert; anything else,
 * or result data that is too short or incomplete, yields Home alone. For results, dates,
 * passengers and class are parsed at once from segments 1 to 5. The city codes in segment 0 are
 * then resolved through the Era API on an io thread, so the stack reaches the observer only later,
 * on the main thread.
 */
package com.gardenor.easyvoyage.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.gardenor.easyvoyage.activity.AlertActivity;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.TransportTypeParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.evcore.api.era.EraObservable;
import com.gardenor.evcore.model.era.GeoCity;
import com.gardenor.evcore.model.era.TransportTypeDeeplinkHelper;
import com.gardenor.evcore.model.era.container.ApiResultGeo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.List;

public class NotificationDeepLinkParser {

    private final static String TAG = "NotificationDeepLink";
    private final static String URL_SCHEMA_RESULTS = "results";
    private final static String URL_SCHEMA_ALERTS = "alert";
    /**
     * Read with get() on every use; the one-argument constructor leaves it unset.
     */
    WeakReference<Context> mContextWeakReference;
    private OnDeepLinkParsedObserver mOnDeepLinkParsedObserver;

    public NotificationDeepLinkParser(Context context,
                                      OnDeepLinkParsedObserver observer) {
        mContextWeakReference = new WeakReference<>(context);
        mOnDeepLinkParsedObserver = observer;
    }

    public NotificationDeepLinkParser(OnDeepLinkParsedObserver onDeepLinkParsedObserver) {
        mOnDeepLinkParsedObserver = onDeepLinkParsedObserver;
    }

    /**
     * Path segments for a results link are expected in this order: 0 city codes ("start_return"),
     * 1 dates ("first_last"), 2 adults, 3 kids, 4 babies, 5 class code, 6 optional transport type.
     */
    public void getIntent(String link) {

        final Uri uri = Uri.parse(link);
        // path requested by deep link
        final List<String> segments = uri.getPathSegments();

        final String activity = uri.getAuthority();

        Log.d(TAG, "Activity to start is : " + activity);

        // Created before the asynchronous lookup so the callback can fill in its extras after it
        // has been added to the stack.
        final Intent intent = new Intent(mContextWeakReference.get(), ResultActivity.class);
        final BundleManager bundleManager = new BundleManager();

        final TaskStackBuilder builder = TaskStackBuilder.create(mContextWeakReference.get());

        // A link without an authority is mapped to "" because switching on a null String would
        // throw; "" falls to the default branch.
        switch (activity == null ? "" : activity) {
            case URL_SCHEMA_RESULTS:

                // Indices 0 through 5 are all read unconditionally during preparation, so fewer
                // than six segments goes straight to the Home-only stack.
                if (segments.size() >= 6) {
                    prepareResultActivityParams(segments, new OnSearchParamsReadyObserver() {
                        @Override
                        public void onSearchParamsReady(SearchParam searchParam) {
                            // Checks that the SearchParam can drive a search; otherwise the Result
                            // screen is skipped and only Home opens.
                            if (searchParam != null && searchParam.isMinimalSearchParamAvailable()) {
                                // Home goes first with its declared parent chain, so Back from the
                                // Result screen lands on Home.
                                builder.addNextIntentWithParentStack(new Intent(mContextWeakReference.get(),
                                        HomeActivity.class));
                                builder.addNextIntent(intent);

                                // Extras are attached after the intent was added to the builder;
                                // this works because the builder keeps the same Intent object.
                                bundleManager.attachSearchParam(searchParam).into(intent);
                                bundleManager.attachTransportTypeParam(new TransportTypeParam(getTransportType(segments))).into(intent);

                                mOnDeepLinkParsedObserver.onStackReady(builder);
                            } else {
                                prepareDefaultIntent(builder);
                            }
                        }
                    });
                } else {
                    prepareDefaultIntent(builder);
                }
                break;
            case URL_SCHEMA_ALERTS:

                // No parameters are parsed for alerts; the observer is called synchronously here,
                // unlike the results branch.
                builder.addNextIntentWithParentStack(new Intent(mContextWeakReference.get(), HomeActivity.class));
                builder.addNextIntent(new Intent(mContextWeakReference.get(), AlertActivity.class));

                mOnDeepLinkParsedObserver.onStackReady(builder);
                break;
            default:
                prepareDefaultIntent(builder);
                break;
        }
    }

    /**
     * Segment 6 is optional; with exactly six segments the value is "ALL", and with seven the
     * seventh is translated by TransportTypeDeeplinkHelper.
     */
    private String getTransportType(List<String> segments) {
        if (segments.size() > 6) {
            return TransportTypeDeeplinkHelper.getTransportTypeFromDeeplinkValue(segments.get(6));
        } else {
            return "ALL";
        }
    }

    /**
     * Fallback used for unknown authorities, short result links and unusable search data alike.
     */
    private void prepareDefaultIntent(TaskStackBuilder builder) {
        Intent intent = new Intent(mContextWeakReference.get(), HomeActivity.class);
        builder.addNextIntent(intent);
        mOnDeepLinkParsedObserver.onStackReady(builder);
    }

    //--------------------------------------------------------------------------------------
    //                  Preparing Result Activity params if it was deeplinked
    //--------------------------------------------------------------------------------------

    /**
     * prepareResultActivityParams method which trigger Observable and send Deeplink value
     * with params needed for Result Activity
     */
    private void prepareResultActivityParams(List<String> segments, final OnSearchParamsReadyObserver onSearchParamsReadyObserver) {
        // This single instance is filled synchronously here and then mutated by the city lookup,
        // so the callbacks below pass it on directly.
        final SearchParam searchParam = new SearchParam();
        addDatesParamsToSearchParam(searchParam, segments.get(1));
        addPassengersClassAndTypeToSearchParams(searchParam, segments);

        // Dates and passengers are already set, so only the cities depend on the network.
        getSearchParamsObservableWithCities(searchParam, segments.get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SearchParam>() {
                    // Values are ignored because each mapping step writes into the shared
                    // searchParam itself.
                    @Override
                    public void onNext(SearchParam value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error while preparing Search Params in Deeplink Parser", e);
                        // On failure the caller still receives searchParam with whatever dates,
                        // passengers and places were set before the error, and decides via
                        // isMinimalSearchParamAvailable.
                        onSearchParamsReadyObserver.onSearchParamsReady(searchParam);
                    }

                    @Override
                    public void onComplete() {
                        onSearchParamsReadyObserver.onSearchParamsReady(searchParam);
                    }
                });
    }

    private void addFilterParamsToSearchParams(SearchParam searchParam, List<String> segments) {

    }

    /**
     * getSearchParamsObservableWithCities calls Era Api for each city code of the segment
     * and sets the found cities as start and return places of the SearchParam.
     */
    Observable<SearchParam> getSearchParamsObservableWithCities(final SearchParam searchParam, final String segment) {
        // Index 0 holds the start city code and index 1 the return city code; an entry left null
        // was not parsed.
        final Integer[] cityCodes = new Integer[2];

        int underScoreIndex;
        if (segment.contains("_")) {
            underScoreIndex = segment.indexOf('_');
        } else {
            // Without an underscore, the whole segment is read as the start code and no return code.
            underScoreIndex = segment.length();
        }

        try {
            // For "123_456" the underscore is at index 3, giving 123 and 456. For "123", the
            // second substring starts past the end and throws, leaving cityCodes[1] null.
            cityCodes[0] = Integer.valueOf(segment.substring(0, underScoreIndex));
            cityCodes[1] = Integer.valueOf(segment.substring(underScoreIndex + 1, segment.length()));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Each code is looked up one after another, in start then return order, through a blocking
        // Era API call inside map.
        return Observable.fromArray(cityCodes)
                .map(new Function<Integer, SearchParam>() {
                    @Override
                    public SearchParam apply(Integer integer) throws Exception {
                        // Stays null when the API returns no city for the code.
                        SearchParam result = null;
                        ApiResultGeo apiResultGeo = EraObservable.getGeoCitiesSynchro(integer);
                        if (apiResultGeo != null && apiResultGeo.getCities() != null && !apiResultGeo.getCities().isEmpty()) {
                            GeoCity city = apiResultGeo.getCities().get(0);
                            // Only the first returned city is used. If its id equals the start
                            // code it becomes the start place; otherwise it is taken as the return
                            // place. For codes [123, 456], a lookup returning id 456 sets the
                            // return place.
                            if (city.getId() == cityCodes[0]) {
                                searchParam.setStartPlace(new Place(city, null));
                            } else {
                                searchParam.setReturnPlace(new Place(city, null));
                            }
                            result = searchParam;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * addDatesParamsToSearchParam method which add DateParam to SearchParam
     */
    public void addDatesParamsToSearchParam(SearchParam searchParam, String segment) {

        // Same split rule as the city codes. Without an underscore, only the first day is set.
        int underScoreIndex;
        if (segment.contains("_")) {
            underScoreIndex = segment.indexOf('_');
        } else {
            underScoreIndex = segment.length();
        }

        // For "X_Y" this takes "X", and lastDay below takes "Y".
        final String firstDay = segment.substring(0, underScoreIndex);

        try {
            final InputDateParam dateParam = new InputDateParam();
            dateParam.setFirstDay(new CalendarDay(firstDay));
            // CalendarDay parses each part and throws ParseException on a bad value. In that case
            // no InputDateParam is set at all, even if the first day parsed.
            if (segment.contains("_")) {
                final String lastDay = segment.substring(underScoreIndex + 1, segment.length());
                dateParam.setLastDay(new CalendarDay(lastDay));
            }
            searchParam.setDateParam(dateParam);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects segments 2 to 5 to be integers, read in order as adults, kids, babies and class
     * code.
     */
    void addPassengersClassAndTypeToSearchParams(SearchParam searchParam, List<String> segments) {
        try {
            InputPassengerParam passengerParam = new InputPassengerParam();
            passengerParam.setAdultSeats(Integer.valueOf(segments.get(2)));
            passengerParam.setKidSeats(Integer.valueOf(segments.get(3)));
            passengerParam.setBabySeats(Integer.valueOf(segments.get(4)));

            searchParam.setPassengerParam(passengerParam);
            searchParam.setClassParam(new InputClassParam(Integer.valueOf(segments.get(5))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            searchParam.setPassengerParam(null);
            searchParam.setClassParam(null);
        }
    }

    /**
     * Receives the finished back stack; the implementer decides when to start it.
     */
    public interface OnDeepLinkParsedObserver {
        void onStackReady(TaskStackBuilder intent);
    }

    /**
     * Internal hand-off from the asynchronous SearchParam preparation back to getIntent's results
     * branch.
     */
    private interface OnSearchParamsReadyObserver {
        void onSearchParamsReady(SearchParam searchParam);
    }
}
