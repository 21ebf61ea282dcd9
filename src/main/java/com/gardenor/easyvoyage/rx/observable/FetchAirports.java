/*
 * Produces one city-code and airport-list pair for the start place and one for the return place. A
 * place flagged as geolocated is looked up through the completion service using its city IATA code
 * in lowercase. Any other place, or a lookup whose cities contain no exact code match, yields an
 * empty code with an empty list. Because the two places go through flatMap, their pairs are merged
 * as they arrive, so the return place's pair can come before the start place's pair.
 */
package com.gardenor.easyvoyage.rx.observable;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.gardenor.easyvoyage.model.Place;
import com.gardenor.evcore.api.completion.CompletionObservable;
import com.gardenor.evcore.model.completion.MevAirport;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.evcore.model.completion.container.ApiResultMev;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FetchAirports {

    private final Place mStartPlace;
    private final Place mReturnPlace;

    public FetchAirports(@NonNull Place startPlace, @NonNull Place returnPlace) {
        mStartPlace = startPlace;
        mReturnPlace = returnPlace;
    }

    public Observable<Pair<String, List<MevAirport>>> getObservable() {
        return Observable.just(mStartPlace, mReturnPlace)
                .flatMap(new Function<Place, ObservableSource<Pair<String, List<MevAirport>>>>() {
                    @Override
                    public ObservableSource<Pair<String, List<MevAirport>>> apply(Place place) throws Exception {
                        // Locale.ROOT keeps the lowercasing independent of the device language.
                        return (place.isFromGeo() ?
                                CompletionObservable.getFlight(place.getCityIata().toLowerCase(Locale.ROOT))
                                        .flatMap(flatMapReturnAirports(place))
                                : getEmptyPair());
                    }
                });
    }

    private Function<ApiResultMev, ObservableSource<Pair<String, List<MevAirport>>>> flatMapReturnAirports(final Place place) {
        return new Function<ApiResultMev, ObservableSource<Pair<String, List<MevAirport>>>>() {
            @Override
            public ObservableSource<Pair<String, List<MevAirport>>> apply(ApiResultMev resultMev) throws Exception {
                for (MevCity city : resultMev.getCities()) {
                    // This compares against the unlowercased city code with case-sensitive equals,
                    // and the first city that matches wins.
                    if (city.getCode().equals(place.getCityIata())) {
                        return Observable.just(Pair.create(city.getCode(), city.getAirports()));
                    }
                }
                return getEmptyPair();
            }
        };
    }

    /**
     * Shared fallback for places that are not geolocated and for lookups without a match, so those
     * cases still emit a pair instead of completing empty.
     */
    private Observable<Pair<String, List<MevAirport>>> getEmptyPair() {
        return Observable.just(Pair.create("", Collections.<MevAirport>emptyList()));
    }
}
