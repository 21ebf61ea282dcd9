/*
 * Keeps a history of up to ten chosen places in the city_historic preferences file, ordered by
 * HistoricPlace.PLACE_DATE_COMPARATOR. A place counts as already stored when its getDefaultIata
 * value matches a stored one.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.gardenor.easyvoyage.model.HistoricPlace;

import java.util.Comparator;
import java.util.List;

public class InputCityHistoricPref extends BaseSetPref<HistoricPlace> {

    private static final String FILE_SEARCH_NAME = "city_historic";
    /**
     * Once ten places are stored, each add first drops the last place after sorting, so an
     * eleventh add still leaves ten.
     */
    private static final int MAX_SIZE = 10;

    private InputCityHistoricPref() {}

    public static void addToHistoric(Context context, HistoricPlace historicPlace) {
        new InputCityHistoricPref().add(context, historicPlace);
    }

    public static List<HistoricPlace> getPlaces(Context context) {
        return new InputCityHistoricPref().getList(context);
    }

    @Override
    public boolean hasLimit() {
        return true;
    }

    @Override
    public int getMaxSize() {
        return MAX_SIZE;
    }

    @Override
    public String getPrefFileName() {
        return FILE_SEARCH_NAME;
    }

    @Override
    public Class<HistoricPlace> getClazz() {
        return HistoricPlace.class;
    }

    @Override
    public Comparator<HistoricPlace> getComparator() {
        return HistoricPlace.PLACE_DATE_COMPARATOR;
    }

    @Override
    public boolean isPersisted(Context context, HistoricPlace historicPlace) {
        List<HistoricPlace> places = getPlaces(context);
        for (HistoricPlace placePersisted : places) {
            String persistedIata = placePersisted.getPlace().getDefaultIata();
            if (persistedIata.equals(historicPlace.getPlace().getDefaultIata())) {
                return true;
            }
        }
        return false;
    }
}
