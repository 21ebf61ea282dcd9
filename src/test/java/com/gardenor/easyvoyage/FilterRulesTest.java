/*
 * Checks the rules under the result filters with as little UI as possible: two filter views, one
 * activity, and plain model objects. filterParam builds a FilterParam from a metrics JSON the way
 * the results screen does, through SlidingResultDelegate.fillFilterParam. It uses three asked
 * partners, a progress object in which two of them have ended, and the search from searchParam,
 * whose start city has two airports and whose return city has one. Each test then changes that
 * FilterParam and reads back the JSON from FilterOptionsBuilder, the card defaults, the filter
 * count or the partner list. Every test builds its own FilterParam, so only the Gson instance is
 * shared.
 */
package com.gardenor.easyvoyage;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;

import com.gardenor.easyvoyage.activity.FilterHourActivity;
import com.gardenor.easyvoyage.delegate.SlidingResultDelegate;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.HourRangeFilter;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.FilterOptionsBuilder;
import com.gardenor.easyvoyage.view.filter.DurationFilterView;
import com.gardenor.easyvoyage.view.filter.HourFilterView;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.container.ApiResultSearchResult;
import com.gardenor.evcore.model.era.filter.RangeFilter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the result filters rest on: the options sent to the server, the hour and duration ranges, the
 * default card choice and the partners that answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    /**
     * Gson reads the model JSON here and also turns the builder's JSON arrays back into string
     * lists in values.
     */
    private static final Gson GSON = new Gson();

    /** Metrics of a return trip as the Era server gives them (select=list.payments,list.providers,mode,time,currency). */
    private static final String METRICS = "{\"time\":{\"go\":{\"best\":{\"time\":120},\"worst\":{\"time\":300}},"
            + "\"return\":{\"best\":{\"time\":130},\"worst\":{\"time\":310}}},"
            + "\"list\":{\"payments\":[{\"code\":\"CB\",\"longName\":\"Carte Bleue\",\"activated\":true},"
            + "{\"code\":\"VISA\",\"longName\":\"Visa\",\"activated\":true},"
            + "{\"code\":\"AMEX\",\"longName\":\"American Express\",\"activated\":false}],"
            + "\"providers\":[{\"code\":\"AF\",\"name\":\"Air France\"},{\"code\":\"U2\",\"name\":\"easyJet\"},"
            + "{\"code\":\"TO\",\"name\":\"Transavia\"}]},\"currency\":\"EUR\"}";

    @Test
    public void optionsCarryEveryChosenFilterAndNothingElse() {
        // The default cards come from METRICS: the two activated payments are selected, and the
        // deactivated one is not.
        FilterParam filter = filterParam(METRICS);
        // The map keys are what is sent and the values are only labels, so the stop is written as
        // "0" under include.stops.
        filter.getStopParam().getSelectedStops().put("0", "Direct");
        filter.getCompanyParam().getSelectedCompanies().put("AF", "Air France");
        // The partner key "12" comes out as include.broker.
        filter.getPartnerParam().getSelectedPartners().put("12", "Partner 12");
        // Airports are also sent as exclusions: choosing CDG out of the start city's CDG and ORY
        // sends ["ORY"].
        filter.getAirportParam().getSelectedStartAirportMap().put("CDG", "Charles de Gaulle");
        filter.getHourParam().getStartRanges().getDepartureIncludedRanges().add(RangeFilter.MORNING);
        // The limit is an int here but comes out as the string "170" under time-go.max.
        filter.getDurationParam().setStartMaxDurationMinute(170);

        // The options are serialised and parsed again, so the assertions check the JSON as it is
        // written rather than the builder's objects.
        JsonObject options = JsonParser.parseString(FilterOptionsBuilder.build("AVION", filter).toJson()).getAsJsonObject();

        // The sort is written even with no filter, as the last assertion also shows.
        assertEquals("[\"cbcents\"]", options.get("sort").toString());
        JsonObject include = options.getAsJsonObject("include");
        assertEquals("[\"AVION\"]", include.get("mode").toString());
        // The activated cards go out as include.payment. Their order is not fixed, hence the sort.
        assertEquals(Arrays.asList("CB", "VISA"), sorted(values(include.get("payment"))));
        assertEquals("[\"0\"]", include.get("stops").toString());
        assertEquals("[\"12\"]", include.get("broker").toString());
        JsonObject exclude = options.getAsJsonObject("exclude");
        assertEquals(Arrays.asList("TO", "U2"), sorted(values(exclude.get("provider"))));
        assertEquals("[\"ORY\"]", exclude.get("airport").toString());
        // an hour filter and a duration filter go together in the one "range" object
        JsonObject range = options.getAsJsonObject("range");
        assertEquals("{\"max\":\"170\"}", range.get("time-go").toString());
        assertEquals("{\"bounds\":\"00:00-12:00\"}", range.get("hour-go-start").toString());
        // Only the start leg got an hour and a duration, so no return-leg key appears and the
        // range object holds exactly these two.
        assertEquals(2, range.size());

        // without a choice (all cards off, all tabs) only the sort is sent
        filter.resetAll();
        // Comparing the whole string also proves that no empty include, exclude or range object is
        // written once resetAll has dropped even the default cards.
        assertEquals("{\"sort\":[\"cbcents\"]}", FilterOptionsBuilder.build("ALL", filter).toJson());
    }

    @Test
    public void hourOptionsEditTheSelectedSideAndDurationsStepByFiveMinutes() {
        // The views are created on the application wrapped in the app theme, as an activity would
        // give them.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        HourFilterView hours = new HourFilterView(context);
        HourRangeFilter ranges = new HourRangeFilter();
        // The view edits this same HourRangeFilter in place, so the clicks below are read back
        // from ranges.
        hours.setHours(ranges);
        hours.findViewById(R.id.view_filter_hour_options_morning).performClick();
        hours.findViewById(R.id.view_filter_hour_options_evening).performClick();
        // The city tabs pick which leg the option clicks edit. Here afternoon goes to arrival.
        hours.findViewById(R.id.view_filter_hour_city_arrival).performClick();
        hours.findViewById(R.id.view_filter_hour_options_afternoon).performClick();
        hours.findViewById(R.id.view_filter_hour_city_departure).performClick();
        // A second click toggles an option off. Departure had morning and evening, and leaves with
        // evening only, hence "18:00-24:00".
        hours.findViewById(R.id.view_filter_hour_options_morning).performClick();
        assertEquals(Arrays.asList("18:00-24:00"), ranges.getDepartureRangeBounds());
        assertEquals(Arrays.asList("12:00-18:00"), ranges.getArrivalRangesBounds());

        DurationFilterView duration = new DurationFilterView(context);
        // The one-element array lets the lambda store the last value the listener reported.
        final int[] chosen = {-1};
        duration.setOnDurationChangedListener(newDurationMin -> chosen[0] = newDurationMin);
        // The bounds are given as max then min, the worst and best go times of METRICS. 300 minus
        // 120 is 180 minutes, in 5-minute steps, which gives the 36 positions checked next.
        duration.setMaxMinDurations(300, 120);
        SeekBar slider = duration.findViewById(R.id.view_filter_duration_slider);
        assertEquals(36, slider.getMax());
        // 173 is 53 minutes above the 120 minimum. That is 10 whole steps, so it snaps down to 120
        // + 10 × 5 = 170 and fires the listener.
        duration.setCurrentValue(173);
        assertEquals(170, chosen[0]);
        // the last position means no limit
        slider.setProgress(slider.getMax());
        assertEquals(0, chosen[0]);
    }

    @Test
    public void activatedCardsAreTheDefaultChoiceAndSilentPartnersAreDropped() {
        FilterParam filter = filterParam(METRICS);

        // Until the user changes them, the selected cards are exactly the activated payments.
        assertEquals(Arrays.asList("CB", "VISA"), sorted(filter.getCardParam().getSelectedCards().keySet()));
        assertTrue(filter.getCardParam().isDefault());
        // The untouched default card choice alone already counts as one active filter.
        assertEquals(1, filter.getTotalFilterActivated());
        filter.getCardParam().getSelectedCards().remove("VISA");
        // A subset of the activated cards still counts as default. Adding the deactivated AMEX
        // makes it a real choice.
        assertTrue(filter.getCardParam().isDefault());
        filter.getCardParam().getSelectedCards().put("AMEX", "American Express");
        assertFalse(filter.getCardParam().isDefault());
        filter.resetAll();
        // resetAll clears the default cards as well, so the count drops to 0.
        assertEquals(0, filter.getTotalFilterActivated());

        // partner 15 answered with no offer; 20 has not answered yet
        List<String> partners = new ArrayList<>();
        // Partner 12 ended with info "3" and stays. Partner 15 ended with info "0" and is dropped.
        // Partner 20 is not among the ended and stays, in asked order.
        for (Partner partner : filter.getPartnerParam().getPartners()) {
            partners.add(partner.getName());
        }
        assertEquals(Arrays.asList("Partner 12", "Partner 20"), partners);
    }

    /**
     * Metrics without times (one kind the Era server may give) leave the duration bounds unknown; the hour
     * screen still opens with both legs, as the duration screen does.
     */
    @Test
    public void hourScreenOpensWithoutTimeMetrics() {
        // There is no time object and the lists are empty, so fillFilterParam has no duration
        // bounds to set.
        FilterParam filter = filterParam("{\"list\":{\"payments\":[],\"providers\":[]},\"currency\":\"EUR\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterHourActivity.class);
        // The filter, the search and a price are put in the intent extras that FilterHourActivity
        // reads at creation.
        new BundleManager().attachFilterParam(filter).attachSearchParam(searchParam())
                .attachPriceParam(new PriceParam("99")).into(intent);

        // setup runs create, start and resume, so any failure on missing times would surface here.
        FilterHourActivity hour = Robolectric.buildActivity(FilterHourActivity.class, intent).setup().visible().get();

        assertEquals(View.VISIBLE, hour.findViewById(R.id.fragment_filter_hour_return).getVisibility());
    }

    /** The filter the results screen builds: SlidingResultDelegate.fillFilterParam from the metrics. */
    private static FilterParam filterParam(String metrics) {
        List<Partner> asked = Arrays.asList(GSON.fromJson("[{\"id\":12,\"nom\":\"Partner 12\"},"
                + "{\"id\":15,\"nom\":\"Partner 15\"},{\"id\":20,\"nom\":\"Partner 20\"}]", Partner[].class));
        ApiResultSearchResult progress = GSON.fromJson("{\"ended\":[{\"id\":12,\"info\":\"3\"},{\"id\":15,\"info\":\"0\"}]}",
                ApiResultSearchResult.class);
        SlidingResultDelegate delegate = new SlidingResultDelegate(RuntimeEnvironment.getApplication(), null);
        return delegate.fillFilterParam("1", GSON.fromJson(metrics, Metrics.class), searchParam(), asked, progress);
    }

    private static SearchParam searchParam() {
        SearchParam search = new SearchParam();
        search.setStartPlace(place("{\"name\":\"Paris\",\"code\":\"PAR\",\"airports\":[{\"code\":\"CDG\",\"name\":\"Charles de Gaulle\"},"
                + "{\"code\":\"ORY\",\"name\":\"Orly\"}]}"));
        search.setReturnPlace(place("{\"name\":\"Marseille\",\"code\":\"MRS\",\"airports\":[{\"code\":\"MRS\",\"name\":\"Provence\"}]}"));
        search.setPassengerParam(new InputPassengerParam());
        search.setClassParam(new InputClassParam(1));
        return search;
    }

    private static Place place(String city) {
        MevCity mevCity = GSON.fromJson(city, MevCity.class);
        // Place wraps the completion city together with the name to show for it.
        return new Place(mevCity, mevCity.getName());
    }

    /**
     * Reads a JSON array of strings into a list, keeping its order.
     */
    private static List<String> values(JsonElement array) {
        return Arrays.asList(GSON.fromJson(array, String[].class));
    }

    /**
     * Sorts a copy, so comparisons ignore the order of sets and maps, and the caller's collection
     * is left as it was.
     */
    private static List<String> sorted(Collection<String> values) {
        List<String> list = new ArrayList<>(values);
        Collections.sort(list);
        return list;
    }
}
