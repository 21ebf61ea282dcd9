/*
 * Checks three rules under Robolectric without opening any screen: how Place.contains matches
 * typed text, how InputCityHistoricPref trims and dedupes the recent cities, and how CalendarDay
 * reads and compares days. The place helper builds each Place with only a city name, an IATA code
 * and a country. The history test stores through the Robolectric application context, so getPlaces
 * reads back the same preferences it wrote.
 */
package com.gardenor.easyvoyage;

import android.content.Context;

import com.gardenor.easyvoyage.data.InputCityHistoricPref;
import com.gardenor.easyvoyage.model.HistoricPlace;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the home form's pickers rest on: the saint rule of the city filter, the recent cities' limit and the
 * order of days, deep-linked ones included.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {

    @Test
    public void saintRuleAppliesOnlyToInputsContainingSaint() {
        Place place = place("St Denis", "XSD");
        // The spelled-out word matches the abbreviated "St" in the city name.
        assertTrue(place.contains("saint denis"));
        // A plain prefix of the name still matches.
        assertTrue(place.contains("st den"));
        // "sain" holds no full "saint", so it is tested as typed, and "St Denis" does not start
        // with it.
        assertFalse(place.contains("sain"));
        // Even with the saint rule applied, the rest of the name must still match.
        assertFalse(place.contains("saint paul"));
    }

    @Test
    public void recentCitiesKeepTheTenNewestOncePerCity() {
        Context context = RuntimeEnvironment.getApplication();
        // Eleven cities, C0 to C10, dated 1000 to 1010: one more than the ten that are kept.
        for (int i = 0; i < 11; i++) {
            HistoricPlace recent = new HistoricPlace(place("City " + i, "C" + i));
            recent.setSearchDate(1000 + i);
            InputCityHistoricPref.addToHistoric(context, recent);
        }
        // City 5 is added again: if it were stored twice, the ten kept would end before C1.
        InputCityHistoricPref.addToHistoric(context, new HistoricPlace(place("City 5", "C5")));

        List<HistoricPlace> places = InputCityHistoricPref.getPlaces(context);
        assertEquals(10, places.size());
        // Newest first: C10, dated 1010, leads, and C0, the oldest, is the one dropped.
        assertEquals("C10", places.get(0).getPlace().getCityIata());
        assertEquals("C1", places.get(9).getPlace().getCityIata());
    }

    @Test
    public void deepLinkedDaysKeepTheirMonthAndOrder() throws Exception {
        CalendarDay linked = new CalendarDay("20270315");
        CalendarDay picked = new CalendarDay(2027, Calendar.MARCH, 15);
        CalendarDay nextDay = new CalendarDay(2027, Calendar.MARCH, 16);

        // The string's month 03 becomes Calendar.MARCH, which is 2 because Calendar months count
        // from zero.
        assertEquals(Calendar.MARCH, linked.getMonth());
        assertTrue(picked.isSameDay(linked));
        // An equal day counts as before-or-equal.
        assertTrue(picked.isBeforeOrEqual(linked));
        assertTrue(nextDay.isAfterOrEqual(linked));
        // Swapped around, the checks fail, so two different days never pass both ways.
        assertFalse(linked.isAfterOrEqual(nextDay));
        assertFalse(nextDay.isBeforeOrEqual(picked));
    }

    private static Place place(String cityName, String cityIata) {
        Place place = new Place();
        place.setCityName(cityName);
        place.setCityIata(cityIata);
        place.setCountryName("France");
        return place;
    }
}
