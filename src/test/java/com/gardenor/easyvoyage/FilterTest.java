/*
 * Runs the filters end to end through the real screens. openResults opens a Paris–Marseille
 * search, openHub opens the filter hub from the results toolbar, openRow opens one filter screen
 * from a hub row, and leave backs out of it so the hub gets its choice. A hub row's input view
 * being visible is how the tests tell that the row's filter is active. The first test combines an
 * hour and a duration and checks the reloaded list, the snackbar and the toolbar count. The second
 * toggles one switch on each of five list screens, then removes one row and resets them all.
 */
package com.gardenor.easyvoyage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.activity.FilterAirportActivity;
import com.gardenor.easyvoyage.activity.FilterCardActivity;
import com.gardenor.easyvoyage.activity.FilterCompanyActivity;
import com.gardenor.easyvoyage.activity.FilterDurationActivity;
import com.gardenor.easyvoyage.activity.FilterHourActivity;
import com.gardenor.easyvoyage.activity.FilterPartnerActivity;
import com.gardenor.easyvoyage.activity.FilterStopActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;
import com.gardenor.easyvoyage.view.listing.FlightListingView;
import com.gardenor.evcore.model.era.Flight;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The results' filters.
 */
public class FilterTest extends AppTest {

    /**
     * From the results toolbar: a departure hour and a trip duration chosen in their screens and validated
     * together; the list reloads with only the offers that meet both, the snackbar counts the hidden ones and
     * its reset clears every filter.
     */
    @Test
    public void hourAndDurationTogetherShowFewerResults() throws Exception {
        ResultActivity result = openResults();
        // a page of the results (every page reloads with the filter)
        FlightListingView listing = find(result.findViewById(R.id.fragment_result_sliding_pager), FlightListingView.class);
        // The list is read only once its first page holds flights, or get(0) below would fail.
        waitUntil("first page", () -> !listing.getSearchResult().getFlights().isEmpty());
        Flight unfiltered = listing.getSearchResult().getFlights().get(0);
        FilterActivity hub = openHub(result);

        FilterHourActivity hour = openRow(hub, R.id.fragment_filter_item_hour, FilterHourActivity.class);
        hour.findViewById(R.id.fragment_filter_hour_start).findViewById(R.id.view_filter_hour_options_morning).performClick();
        leave(hub, hour);
        FilterDurationActivity duration = openRow(hub, R.id.fragment_filter_item_duration, FilterDurationActivity.class);
        SeekBar slider = duration.findViewById(R.id.fragment_filter_duration_start).findViewById(R.id.view_filter_duration_slider);
        slider.setProgress(slider.getMax() / 2);
        screenshot(duration, "filter_duration");
        leave(hub, duration);
        screenshot(hub, "filter_hub_hour_duration");

        // Validating sets the hub's result intent, which must exist before it is read and returned
        // to the results.
        hub.findViewById(R.id.fragment_filter_validate).performClick();
        int maxMinutes = new BundleManager().from(shadowOf(hub).getResultIntent()).extractFilterParam()
                .getDurationParam().getStartMaxDurationMinute();
        returnResult(result, hub);
        waitUntil("filtered list", () -> listing.getSearchResult().getFlights().get(0) != unfiltered);
        waitUntil("filter snackbar", () -> result.findViewById(R.id.snackbar_hidden_results) != null);
        screenshot(result, "filter_results");

        for (Flight flight : listing.getSearchResult().getFlights()) {
            String takeOff = flight.getNonNullSteps().get(0).getNonNullSegments().get(0).getTakeOffHour();
            // Comparing strings works because take-off hours are zero-padded HH:mm, so "09:40"
            // sorts before "12:00".
            assertTrue(takeOff, takeOff.compareTo("12:00") < 0);
            // The limit applies to the outbound duration with its stops, the same value the
            // duration filter sets.
            assertTrue(flight.getStartStopsIncludedDuration() + " > " + maxMinutes, flight.getStartStopsIncludedDuration() <= maxMinutes);
        }
        TextView hidden = result.findViewById(R.id.snackbar_hidden_results);
        // The snackbar text starts with the number of hidden offers, taken as the first
        // space-separated word.
        assertTrue(hidden.getText().toString(), Integer.parseInt(hidden.getText().toString().split(" ")[0]) > 0);
        // The three are the hour, the duration and the default card choice, which FilterRulesTest
        // shows counts as one.
        assertEquals("3", ((TextView) result.findViewById(R.id.toolbar_result_filter_count)).getText().toString());

        Flight filtered = listing.getSearchResult().getFlights().get(0);
        // The snackbar reset reloads the list, detected again by the change of its first flight.
        result.findViewById(R.id.snackbar_filter_reset).performClick();
        waitUntil("list without filters", () -> listing.getSearchResult().getFlights().get(0) != filtered);
        // After a full reset no filter is counted, so the badge is hidden rather than showing 0.
        assertEquals(View.GONE, result.findViewById(R.id.toolbar_result_filter_count).getVisibility());
    }

    /**
     * Each list screen is built from the search (cards and companies from the metrics, airports from the
     * completion, the partners that answered) and returns its choice to the hub; a row's remove clears its
     * filter; the toolbar reset, once confirmed, clears them all and returns to the results.
     */
    @Test
    public void rowsShowTheSearchChoicesAndRemoveOrResetClearThem() throws Exception {
        ResultActivity result = openResults();
        FilterActivity hub = openHub(result);
        FilterParam filter = new BundleManager().from(hub).extractFilterParam();
        // One switch per airport of both cities, matching the screen that lists both.
        int airports = filter.getStartPlace().getAirports().size() + filter.getReturnPlace().getAirports().size();
        // Each row holds the hub row id, the screen it opens and the number of switches that
        // screen must show. Stops have a fixed three options.
        Object[][] rows = {
                {R.id.fragment_filter_item_card, FilterCardActivity.class, filter.getCardParam().getPayments().size()},
                {R.id.fragment_filter_item_stop, FilterStopActivity.class, 3},
                {R.id.fragment_filter_item_airport, FilterAirportActivity.class, airports},
                {R.id.fragment_filter_item_company, FilterCompanyActivity.class, filter.getCompanyParam().getCompanies().size()},
                {R.id.fragment_filter_item_partner, FilterPartnerActivity.class, filter.getPartnerParam().getPartners().size()},
        };
        for (Object[] row : rows) {
            @SuppressWarnings("unchecked")
            EVBaseActivity screen = openRow(hub, (Integer) row[0], (Class<? extends EVBaseActivity>) row[1]);
            // Every switch row in the whole window is counted, whichever container the screen
            // uses.
            List<ItemSwitchView> switches = findAll(screen.getWindow().getDecorView(), ItemSwitchView.class, new ArrayList<>());
            // At least two rows are needed, both for the list to be a real choice and for
            // switches.get(1) below.
            assertTrue(row[1] + " empty", (Integer) row[2] > 1);
            assertEquals(row[1].toString(), row[2], switches.size());
            ((SwitchCompat) switches.get(1).findViewById(R.id.view_switch_item_switch)).toggle();
            screenshot(screen, ((Class<?>) row[1]).getSimpleName());
            leave(hub, screen);
            assertEquals(row[1].toString(), View.VISIBLE, input(hub, (Integer) row[0]).getVisibility());
        }
        screenshot(hub, "filter_hub_five");

        // A row's delete clears only its own filter: stops go while companies remain.
        hub.findViewById(R.id.fragment_filter_item_stop).findViewById(R.id.view_filter_item_delete).performClick();
        assertEquals(View.GONE, input(hub, R.id.fragment_filter_item_stop).getVisibility());
        assertEquals(View.VISIBLE, input(hub, R.id.fragment_filter_item_company).getVisibility());

        hub.findViewById(R.id.toolbar_filter_reset).performClick();
        // The toolbar reset asks first. Only the positive button clears the filters.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        for (Object[] row : rows) {
            assertEquals(row[1].toString(), View.GONE, input(hub, (Integer) row[0]).getVisibility());
        }
        // Back from the hub still returns a result, and the results screen then hides the filter
        // count.
        hub.onBackPressed();
        returnResult(result, hub);
        assertEquals(View.GONE, result.findViewById(R.id.toolbar_result_filter_count).getVisibility());
    }

    private static FilterActivity openHub(ResultActivity result) throws Exception {
        result.findViewById(R.id.toolbar_result_filter_text).performClick();
        // The results screen starts the hub for a result with request code 1, which returnResult
        // answers.
        assertEquals(1, shadowOf(result).peekNextStartedActivityForResult().requestCode);
        return next(result, FilterActivity.class);
    }

    private static <T extends Activity> T openRow(FilterActivity hub, int rowId, Class<T> type) throws Exception {
        // The click goes to the row's root view, not to its delete or input.
        hub.findViewById(rowId).findViewById(R.id.view_filter_item_root).performClick();
        return next(hub, type);
    }

    /** Back from a filter screen, its choice handed to the hub. */
    private static void leave(FilterActivity hub, Activity screen) {
        screen.onBackPressed();
        returnResult(hub, screen);
    }

    private static View input(FilterActivity hub, int rowId) {
        return hub.findViewById(rowId).findViewById(R.id.view_filter_item_input);
    }

    /** The results of a Paris - Marseille return trip, as the home form opens them. */
    private static ResultActivity openResults() throws Exception {
        // Dates, travellers and class are all set before buildOptionalParams, which builds from
        // them.
        SearchParam search = new SearchParam();
        search.setStartPlace(place("par"));
        search.setReturnPlace(place("mrs"));
        InputDateParam dates = new InputDateParam();
        dates.setFirstDay(day(20));
        dates.setLastDay(day(27));
        search.setDateParam(dates);
        search.setPassengerParam(new InputPassengerParam());
        search.setClassParam(new InputClassParam(1));
        search.buildOptionalParams();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        new BundleManager().attachSearchParam(search).into(intent);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().visible().get();
        View loader = result.findViewById(R.id.fragment_result_sliding_loader);
        // The loader's being gone marks the first results as loaded, so the callers can read the
        // list.
        waitUntil("results", () -> loader.getVisibility() == View.GONE);
        return result;
    }

    /**
     * Depth first, in child order. A view that matches is added without its children being
     * searched, and found collects across the recursion and is returned for chaining.
     */
    private static <T extends View> List<T> findAll(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
