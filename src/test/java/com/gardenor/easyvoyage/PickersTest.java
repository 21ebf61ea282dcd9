/*
 * Drives each picker from the home form under Robolectric: the test clicks a form item, takes the
 * picker activity that the click started with next, acts on it, and then hands its result back
 * with returnResult before reading the form item's text. Because Robolectric runs posted
 * main-looper work only when asked, the helpers idle the looper after typing, laying out or
 * tapping, before they read any view. City rows are read from the laid-out children of the
 * easy_list RecyclerView, and recent cities from the selection group. Location, permissions and
 * dialogs are driven through Robolectric shadows.
 */
package com.gardenor.easyvoyage;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.InputCityActivity;
import com.gardenor.easyvoyage.activity.InputClassActivity;
import com.gardenor.easyvoyage.activity.InputDateActivity;
import com.gardenor.easyvoyage.activity.InputPassengerActivity;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.MonthView;
import com.gardenor.easyvoyage.view.calendar.picker.canvas.DimenCanvas;
import com.gardenor.easyvoyage.view.search.ItemSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home form's pickers, each opened from the form and returning its choice to it.
 */
public class PickersTest extends AppTest {

    @Test
    public void cityByTypingReturnsToTheFormKeepsRecentCitiesAndSwaps() throws Exception {
        HomeActivity home = openHome();
        screenshot(home, "pickers_home");

        click(home.findViewById(R.id.view_search_city_start));
        InputCityActivity city = next(home, InputCityActivity.class);
        // Letters typed again before the answer: the new ones are searched.
        EditText edit = city.findViewById(R.id.toolbar_input_city_edit);
        // The second setText replaces "bar" before any answer arrives, so the wait below passes
        // only if the rows come from "lyo".
        edit.setText("bar");
        edit.setText("lyo");
        // rowTexts is called twice in the lambda, and each call idles the looper and reads the
        // list again.
        waitUntil("completion of lyo", () -> !rowTexts(city).isEmpty() && rowTexts(city).get(0).startsWith("Lyon"));
        type(city, "bar");
        // "bar" lists three cities.
        waitUntil("completion of bar", () -> rowTexts(city).size() == 3);
        type(city, "barc");
        // Checked right after type idles the looper, with no waitUntil: "barc" narrows the three
        // rows to two.
        assertEquals(2, rowTexts(city).size());
        screenshot(city, "pickers_city_completion");
        // The first row is Barcelone, as the form shows once the result returns.
        click(rows(city).get(0));
        returnResult(home, city);
        assertEquals("Barcelone (BCN)", inputText(home, R.id.view_search_city_start));

        // The return leg: Barcelone, the other leg's city, is hidden from the recent and found cities.
        click(home.findViewById(R.id.view_search_city_return));
        InputCityActivity returnCity = next(home, InputCityActivity.class);
        // The only recent city, Barcelone, is the start leg, so the return picker shows no recent
        // rows.
        assertTrue(recentTexts(returnCity).isEmpty());
        type(returnCity, "bar");
        // With Barcelone hidden, "bar" now lists one city instead of three, and that city is
        // Madrid.
        waitUntil("completion of bar", () -> rowTexts(returnCity).size() == 1);
        click(rows(returnCity).get(0));
        returnResult(home, returnCity);
        assertEquals("Madrid (MAD)", inputText(home, R.id.view_search_city_return));

        click(home.findViewById(R.id.view_search_city_start));
        InputCityActivity again = next(home, InputCityActivity.class);
        // This reopens the start leg after two cities were chosen; Madrid, now the other leg, is
        // left out of the recent rows, so only Barcelone remains.
        type(again, "ma");
        assertEquals(1, recentTexts(again).size());
        assertTrue(recentTexts(again).get(0).startsWith("Barcelone"));
        screenshot(again, "pickers_city_recent");

        // The switch is clicked on the home form while the picker activity is also open.
        click(home.findViewById(R.id.view_search_city_switch));
        // Runs half a second of delayed main-looper work, so the swap has settled before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Madrid (MAD)", inputText(home, R.id.view_search_city_start));
        assertEquals("Barcelone (BCN)", inputText(home, R.id.view_search_city_return));
        screenshot(home, "pickers_home_cities");
        click(home.findViewById(R.id.view_search_city_start));
        InputCityActivity swapped = next(home, InputCityActivity.class);
        // The reopened picker shows the swapped start city as its current choice.
        TextView current = swapped.findViewById(R.id.fragment_input_city_check);
        assertTrue(current.getText().toString().startsWith("Madrid"));
    }

    @Test
    public void nearestCityAsksPermissionListsDistancesAndRefusesTheOtherLeg() throws Exception {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.view_search_city_return));
        InputCityActivity returnCity = next(home, InputCityActivity.class);
        // "par" lists three cities, and the first, Paris, becomes the return leg that the near-me
        // list must later refuse.
        type(returnCity, "par");
        waitUntil("completion of par", () -> rowTexts(returnCity).size() == 3);
        click(rows(returnCity).get(0));
        returnResult(home, returnCity);

        click(home.findViewById(R.id.view_search_city_start));
        InputCityActivity city = next(home, InputCityActivity.class);
        click(city.findViewById(R.id.fragment_input_city_proximity));
        // The near-me tap must first ask for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(city).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation(city);

        // A fix in central Paris, stamped with both the wall clock and elapsed realtime, so it
        // reads as a current location.
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        paris.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) city.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(paris);
        // The near-me list fills ten rows.
        waitUntil("nearest cities", () -> rowTexts(city).size() == 10);
        screenshot(city, "pickers_city_nearest");
        List<String> first = rowTexts(city);
        // The nearest city comes first, and its row ends with its distance in km.
        assertTrue(first.get(0), first.get(0).startsWith("Paris") && first.get(0).endsWith(" km"));
        // Lille is expected to be the second nearest city to the Paris fix.
        assertTrue(first.get(1), first.get(1).startsWith("Lille"));

        // Paris is the other leg: refused, the screen stays.
        click(rows(city).get(0));
        assertEquals(city.getString(R.string.city_input_proximity_warning_same_iata), snackbarText(city));
        assertFalse(city.isFinishing());
        // The second row is accepted and closes the picker with Lille.
        click(rows(city).get(1));
        returnResult(home, city);
        assertEquals("Lille (LIL)", inputText(home, R.id.view_search_city_start));
    }

    @Test
    public void nearMeWithLocationOffPointsToTheLocationSettings() throws Exception {
        // Both providers are turned off before home opens, so the picker finds location disabled
        // from the start.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = openHome();
        click(home.findViewById(R.id.view_search_city_start));
        InputCityActivity city = next(home, InputCityActivity.class);

        // Right after the grant, and on a later tap.
        click(city.findViewById(R.id.fragment_input_city_proximity));
        // On the first pass the dialog must already exist, shown straight after the grant; on the
        // second pass it comes from a new tap.
        grantLocation(city);
        for (int tap = 0; tap < 2; tap++) {
            if (tap > 0) {
                click(city.findViewById(R.id.fragment_input_city_proximity));
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull("no location settings dialog", dialog);
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // The dialog's positive button opens the system location settings.
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(city).getNextStartedActivity().getAction());
            // Clears the latest dialog, so the second pass cannot find the first pass's dialog
            // again.
            ShadowDialog.reset();
        }
    }

    @Test
    public void datesReturnToTheFormAndTheReturnDateCanBeRemoved() throws Exception {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.view_search_date_start));
        InputDateActivity dates = next(home, InputDateActivity.class);
        RecyclerView picker = dates.findViewById(R.id.view_calendar_ev_picker);
        // Works in the month after the current one, so every day tapped lies in the future.
        MonthView month = nextMonth(picker);

        // A return day before the outbound one starts over from it.
        tapRow(month, 3);
        // Row 1 comes before row 3, so this second tap becomes the new outbound day, and the third
        // tap then sets the return day.
        tapRow(month, 1);
        tapRow(month, 3);
        screenshot(dates, "pickers_dates");
        click(dates.findViewById(R.id.fragment_input_date_validate));
        // Reads the picker's result intent before returnResult hands it to the form.
        InputDateParam chosen = new BundleManager().from(shadowOf(dates).getResultIntent()).extractInputDateParam();
        // Next month with a wrap: in December (11), (11 + 1) % 12 gives 0, January.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) % 12, chosen.getFirstDay().getMonth());
        // Rows 1 and 3 of the middle column fall on the same weekday two weeks apart, so 14 days
        // separate them; both rows hold days of this month, so the day number does not wrap.
        assertEquals(chosen.getFirstDay().getDay() + 14, chosen.getLastDay().getDay());
        returnResult(home, dates);

        // The form shows each day in the "d MMMM yyyy" pattern.
        assertEquals(DateUtil.getDate("d MMMM yyyy", chosen.getFirstDay().getCalendar()),
                inputText(home, R.id.view_search_date_start));
        assertEquals(DateUtil.getDate("d MMMM yyyy", chosen.getLastDay().getCalendar()),
                inputText(home, R.id.view_search_date_return));

        // The delete icon inside the return item clears only the return date.
        click(home.findViewById(R.id.view_search_date_return).findViewById(R.id.view_search_item_delete));
        assertEquals("", inputText(home, R.id.view_search_date_return));
        click(home.findViewById(R.id.view_search_date_start));
        // The intent that reopens the date picker carries the form's current dates.
        Intent reopened = shadowOf(home).getNextStartedActivity();
        InputDateParam kept = new BundleManager().from(reopened).extractInputDateParam();
        assertTrue(kept.hasFirstDay());
        // After the delete, the outbound day is kept and no return day is sent.
        assertNull(kept.getLastDay());
    }

    @Test
    public void passengersWithinTheirBoundsReturnToTheForm() throws Exception {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.view_search_form_passenger));
        InputPassengerActivity passengers = next(home, InputPassengerActivity.class);
        View adults = passengers.findViewById(R.id.fragment_input_passenger_seat_adult);
        View kids = passengers.findViewById(R.id.fragment_input_passenger_seat_kid);
        View babies = passengers.findViewById(R.id.fragment_input_passenger_seat_baby);

        // One tap on each remove button: adults stay at 1 and kids at 0.
        tap(adults, R.id.view_passenger_seat_remove, 1);
        tap(kids, R.id.view_passenger_seat_remove, 1);
        assertEquals("1", seat(adults));
        assertEquals("0", seat(kids));
        // Two taps on add leave one baby, with the help snackbar shown for the babies' maximum,
        // since there is a single adult.
        tap(babies, R.id.view_passenger_seat_add, 2);
        assertEquals("1", seat(babies));
        assertEquals(passengers.getString(R.string.passenger_help_max_baby), snackbarText(passengers));
        // Ten taps on each add button stop every count at 9.
        tap(adults, R.id.view_passenger_seat_add, 10);
        tap(kids, R.id.view_passenger_seat_add, 10);
        tap(babies, R.id.view_passenger_seat_add, 10);
        assertEquals("9", seat(adults));
        assertEquals("9", seat(kids));
        assertEquals("9", seat(babies));
        // Fewer adults pull the babies down with them.
        tap(adults, R.id.view_passenger_seat_remove, 6);
        // 9 − 6 leaves 3 adults, and the babies drop from 9 to 3 to match.
        assertEquals("3", seat(babies));
        screenshot(passengers, "pickers_passengers");

        click(passengers.findViewById(R.id.fragment_input_passenger_validate));
        returnResult(home, passengers);
        // 3 adults, 9 kids and 3 babies give the 15 passengers in the label.
        assertEquals("15 passagers", inputText(home, R.id.view_search_form_passenger));
    }

    @Test
    public void travelClassReturnsToTheFormLabelled() throws Exception {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.view_search_form_class));
        InputClassActivity travelClass = next(home, InputClassActivity.class);
        screenshot(travelClass, "pickers_class");
        click(travelClass.findViewById(R.id.fragment_input_class_first));
        returnResult(home, travelClass);
        // The first-class choice reaches the form as its French label.
        assertEquals("Première", inputText(home, R.id.view_search_form_class));
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static HomeActivity openHome() {
        // setup runs the activity through create, start and resume, and visible attaches its
        // window, so isShown and layout work in the helpers.
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    private static String inputText(Activity activity, int itemId) {
        // Every form item that these tests read is an ItemSearchView, and the cast fails on any
        // other view.
        return ((ItemSearchView) activity.findViewById(itemId)).getInputText();
    }

    private static void type(InputCityActivity city, String text) {
        EditText edit = city.findViewById(R.id.toolbar_input_city_edit);
        edit.setText(text);
        // Runs the work posted by the text change, so any listing update that does not wait on a
        // network answer has already happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the city listing, as laid out. */
    private static List<View> rows(Activity activity) {
        // Idles first, so pending adapter updates are laid out before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.easy_list);
        List<View> rows = new ArrayList<>();
        // A missing or hidden list yields no rows, so waits on row counts keep polling instead of
        // failing.
        if (list != null && list.isShown()) {
            // Reads only the attached children, the rows on screen, not every adapter item.
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> rowTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            texts.add(text(row));
        }
        return texts;
    }

    /** The recent cities shown under the current one and the "near me" row. */
    private static List<String> recentTexts(Activity activity) {
        ViewGroup recent = activity.findViewById(R.id.fragment_input_city_selection);
        List<String> texts = new ArrayList<>();
        // Skips the first two children and reads the rest as recent cities; if the group is
        // hidden, the loop stops at once and the list is empty.
        for (int i = 2; recent.isShown() && i < recent.getChildCount(); i++) {
            texts.add(text(recent.getChildAt(i)));
        }
        return texts;
    }

    /** The texts of a row's text views, joined by spaces. */
    private static String text(View view) {
        // A text view is read directly; any other view that is not a group gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // A space is added only between two non-empty texts: "Paris", "" and "12 km" join
                // as "Paris 12 km".
                text.append(text.length() > 0 && !child.isEmpty() ? " " : "").append(child);
            }
        }
        return text.toString();
    }

    private static String snackbarText(Activity activity) {
        // Idles so that a snackbar posted by the last click is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertNotNull("no snackbar shown", text);
        return text.getText().toString();
    }

    /** Answers the screen's last permission request as the platform's dialog does: it grants the location group. */
    private static void grantLocation(InputCityActivity city) {
        ShadowActivity.PermissionsRequest request = shadowOf(city).getLastRequestedPermission();
        // Grants both location permissions to the application, so later permission checks on
        // either one pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Calls the activity's callback directly, since Robolectric shows no permission dialog
        // that could answer it.
        city.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void tap(View seatView, int buttonId, int times) {
        for (int i = 0; i < times; i++) {
            click(seatView.findViewById(buttonId));
        }
    }

    private static String seat(View seatView) {
        return text(seatView, R.id.view_passenger_seat_number);
    }

    /** The laid-out month after the current one (the picker's first row is the current month). */
    private static MonthView nextMonth(RecyclerView picker) {
        // Scrolls to the next month and idles, so its view holder is bound and laid out; without
        // the idle the lookup below can return null.
        picker.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (MonthView) picker.findViewHolderForAdapterPosition(1).itemView;
    }

    /** Taps the middle column of a week row of the month (rows 1 to 3 hold days in every month). */
    private static void tapRow(MonthView month, int row) {
        // DimenCanvas splits the calendar height below the month header into six rows.
        int calendarHeight = month.getResources().getDimensionPixelOffset(R.dimen.calendar_height);
        // Row height is the space below the month header divided by the six rows.
        int rowHeight = (calendarHeight - DimenCanvas.MONTH_HEADER_SIZE) / DimenCanvas.DEFAULT_NUM_ROWS;
        // Header height, plus the rows above, plus half a row: the vertical middle of the chosen
        // row.
        float y = DimenCanvas.MONTH_HEADER_SIZE + row * rowHeight + rowHeight / 2f;
        // A lone ACTION_UP at half the view's width, so the tap lands in the middle column and is
        // handled on the up event alone.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, month.getWidth() / 2f, y, 0);
        month.dispatchTouchEvent(up);
        // The event is returned to the pool once dispatched, and the idle then runs the work the
        // tap posted.
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
