/*
 * Drives the alert screens end to end under Robolectric, using AppTest's helpers for waiting,
 * starting activities and returning results. Alerts are created on the server through EraApi and
 * stored locally through the application that AlertPref and AlertsManager read. The tests then
 * check the server with isOnServer and the local list with tokens or startDates. Other tests call
 * SlidingResultDelegate, AlertPref, AlertsManager and SubscriptionKeyBuilder directly, with search
 * results and metrics built from JSON by Gson.
 */
package com.gardenor.easyvoyage;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenor.core.floatingactionbutton.views.EasyFloatingActionButton;
import com.gardenor.easyvoyage.activity.AddAlertActivity;
import com.gardenor.easyvoyage.activity.AlertActivity;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.alerts.AlertsManager;
import com.gardenor.easyvoyage.alerts.DeleteExpiredAlertsIntentService;
import com.gardenor.easyvoyage.alerts.SubscriptionKeyBuilder;
import com.gardenor.easyvoyage.data.AlertPref;
import com.gardenor.easyvoyage.delegate.SlidingResultDelegate;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.evcore.api.era.EVEraApi;
import com.gardenor.evcore.api.era.EraApi;
import com.gardenor.evcore.model.era.CriteriaEv;
import com.gardenor.evcore.model.era.EVApiAlert;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.container.ApiResultSearch;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Price alerts, and the rules they rest on.
 */
public class AlertsTest extends AppTest {

    /**
     * Context for every local alert read and write, so alerts stored by a helper are the ones the
     * activities under test see.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * The results' alert button opens AddAlertActivity, which creates and stores the alert;
     * back on the results the button hides and the snackbar shows; the home badge counts it.
     */
    @Test
    public void resultAlertButtonCreatesAnAlert() throws Exception {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // Home is paused and stopped after starting the results, so that the
        // restart().start().resume() call at the end runs it through its lifecycle again before
        // the badge is read.
        ResultActivity.openMe(home, searchParam("PAR", "Paris", "NCE", "Nice", 30));
        homeController.pause().stop();
        ResultActivity result = next(home, ResultActivity.class);
        // The button appears only after the search answers come back through the main looper, so
        // the test waits rather than checking at once.
        waitUntil("alert button", () -> find(result.getEasyCoordinatorLayout(), EasyFloatingActionButton.class) != null);
        FloatingActionButton fab = find(result.getEasyCoordinatorLayout(), EasyFloatingActionButton.class);
        assertTrue(fab.isOrWillBeShown());

        fab.performClick();
        AddAlertActivity add = next(result, AddAlertActivity.class);
        screenshot(add, "alert_add");
        add.findViewById(R.id.fragment_alert_add_validate).performClick();
        // Validation creates the alert on the server asynchronously, and the activity finishing is
        // the sign that it is done.
        waitUntil("alert created", add::isFinishing);
        // Without handing AddAlertActivity's result back to the results' onActivityResult, the
        // hidden button and the snackbar checked next would not be reached.
        returnResult(result, add);
        screenshot(result, "alert_added");

        assertTrue(fab.isOrWillBeHidden());
        assertNotNull(findText(result.getEasyCoordinatorLayout(), result.getString(R.string.snackbar_alert_text)));
        List<Alert> alerts = AlertPref.getAlerts(mApp);
        assertEquals(1, alerts.size());
        assertTrue(isOnServer(alerts.get(0).getToken()));

        homeController.restart().start().resume();
        assertEquals("1", ((TextView) home.findViewById(R.id.toolbar_home_alert_count)).getText().toString());
    }

    /**
     * Alert creation with the system notifications off: validating creates nothing and offers this app's
     * settings.
     */
    @Test
    public void alertWithNotificationsOffOffersTheAppSettings() throws Exception {
        // Notifications are switched off through the shadow NotificationManager. The alert is then
        // passed to AddAlertActivity in an intent, packed by BundleManager with a 74-euro plane
        // price and a departure in 30 days.
        shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Alert alert = new Alert(searchResult("NCE", 30, 74).getCriteriaEv(), searchParam("PAR", "Paris", "NCE", "Nice", 30),
                metrics("{mode:{AVION:{best:{price:74}}}}").getMetricsMode().getTypePlane(), "EUR");
        Intent intent = new Intent(mApp, AddAlertActivity.class);
        new BundleManager().attachAlert(alert).into(intent);
        AddAlertActivity add = Robolectric.buildActivity(AddAlertActivity.class, intent).setup().visible().get();
        add.findViewById(R.id.fragment_alert_add_validate).performClick();

        // click also idles the main looper, so the dialog's positive button has started the
        // settings activity before it is read.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(add).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's own package, so the settings screen opens on this app's
        // details.
        assertEquals("package:" + mApp.getPackageName(), settings.getDataString());
        assertTrue(AlertPref.getAlerts(mApp).isEmpty());
        assertFalse(add.isFinishing());
    }

    /**
     * The home badge opens the alerts, each refreshed from the server with its price change;
     * a row re-runs its search; the manage mode deletes the checked alerts on the server and
     * locally, down to the empty view.
     */
    @Test
    public void homeBadgeOpensAlertsToRefreshRerunAndDelete() throws Exception {
        // Three alerts are created at 30, 40 and 50 days out. storeAlert raises each alert's
        // original price by 10 €, so every row should show a drop.
        Alert nice = storeAlert("NCE", "Nice", 30);
        Alert lyon = storeAlert("LYS", "Lyon", 40);
        Alert marseille = storeAlert("MRS", "Marseille", 50);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        assertEquals("3", ((TextView) home.findViewById(R.id.toolbar_home_alert_count)).getText().toString());

        home.findViewById(R.id.toolbar_home_alert_text).performClick();
        AlertActivity alerts = next(home, AlertActivity.class);
        RecyclerView list = find(alerts.getWindow().getDecorView(), RecyclerView.class);
        // The rows appear only after each alert's refresh answer returns, so all three cities are
        // awaited.
        waitUntil("alerts listed", () -> row(list, "Nice") != null && row(list, "Lyon") != null && row(list, "Marseille") != null);
        screenshot(alerts, "alerts");
        for (Alert alert : new Alert[]{nice, lyon, marseille}) {
            View row = row(list, alert.getSearchParam().getReturnPlace().getCityName());
            // The expected price is the server's cents rounded to whole euros. For example, 7449
            // cents gives 74.49, which rounds to "74 €", while 7450 cents rounds up to "75 €".
            long serverCents = EraApi.get().getAlertUpdate(alert.getToken(), "MOBILE").blockingFirst().getResult().getCents();
            assertEquals(Math.round(serverCents / 100f) + " €", text(row, R.id.tv_adapter_alert_updated_price));
            // The variation is fixed at -10 € because storeAlert stored an original price 1000
            // cents above the price the server quoted.
            assertEquals("-10 €", text(row, R.id.tv_adapter_alert_price_variation));
        }

        // Clicking a row's content starts ResultActivity. Only the intent is inspected and the
        // activity itself is not built.
        row(list, "Nice").findViewById(R.id.adapter_alert_content).performClick();
        Intent rerun = shadowOf(alerts).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), rerun.getComponent().getClassName());
        SearchParam rerunParam = new BundleManager().from(rerun).extractSearchParam();
        assertEquals("NCE", rerunParam.getReturnPlace().getCityIata());
        // The re-run must carry the stored alert's optional parameters unchanged.
        assertEquals(nice.getSearchParam().getOptionalParam(), rerunParam.getOptionalParam());

        // Nice and Lyon are deleted in one manage pass, and Marseille stays to prove that only the
        // checked rows go.
        deleteRows(alerts, list, "Nice", "Lyon");
        waitUntil("Nice and Lyon deleted", () -> row(list, "Nice") == null && row(list, "Lyon") == null && row(list, "Marseille") != null);
        assertFalse(isOnServer(nice.getToken()));
        assertFalse(isOnServer(lyon.getToken()));
        assertTrue(isOnServer(marseille.getToken()));
        // Exactly one token is left locally, and it is Marseille's.
        assertEquals(Collections.singletonList(marseille.getToken()), tokens(AlertPref.getAlerts(mApp)));

        deleteRows(alerts, list, "Marseille");
        waitUntil("empty view", () -> findText(list, alerts.getString(R.string.view_alert_empty_text)) != null);
        screenshot(alerts, "alerts_empty");
        assertFalse(isOnServer(marseille.getToken()));
        assertTrue(AlertPref.getAlerts(mApp).isEmpty());
        // The manage toggle disappears once no alert is left to manage.
        assertEquals(View.GONE, alerts.findViewById(R.id.toolbar_alert_manage).getVisibility());
    }

    /**
     * At start, alerts too close to departure are dropped and the expired ones are deleted
     * on the server too, by the service the start launches.
     */
    @Test
    public void appStartDropsAlertsTooCloseAndDeletesExpiredOnServer() throws Exception {
        // Two alerts are stored: one departing tomorrow, which is too close, and one departing in
        // 30 days, which is kept.
        Alert tomorrow = storeAlert("NCE", "Nice", 1);
        Alert later = storeAlert("LYS", "Lyon", 30);
        // Services started while storing the alerts are cleared, so the next started service is
        // the one launched by onCreate.
        shadowOf(mApp).clearStartedServices();

        // Calling onCreate again plays an app start with the two alerts already stored.
        mApp.onCreate();
        assertEquals(Collections.singletonList(later.getToken()), tokens(AlertPref.getAlerts(mApp)));
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(DeleteExpiredAlertsIntentService.class.getName(), started.getComponent().getClassName());
        // Delivered through a parcel, as the platform does.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The delivered extras hold Alert objects, and unparceling them needs a class loader that
        // knows Alert.
        delivered.setExtrasClassLoader(Alert.class.getClassLoader());
        // Runs the service with the delivered intent, using flags 0 and start id 1. The deletion
        // then goes to the server asynchronously.
        Robolectric.buildIntentService(DeleteExpiredAlertsIntentService.class, delivered).create().startCommand(0, 1);
        waitUntil("expired alert deleted on the server", () -> !isOnServer(tomorrow.getToken()));
        assertTrue(isOnServer(later.getToken()));
        assertEquals(Collections.singletonList(later.getToken()), tokens(AlertPref.getAlerts(mApp)));
    }

    /**
     * SlidingResultDelegate's button rules: not already an alert (whatever its price), a plane
     * best price and a currency, departure at least two whole days away, no filter, tab all or
     * plane, and not hidden after an alert was added.
     */
    @Test
    public void alertButtonShowsOnlyWhenTheRulesAllow() throws Exception {
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The listener's callbacks are left empty because this test checks only the button's
        // visibility.
        SlidingResultDelegate delegate = new SlidingResultDelegate(screen, new SlidingResultDelegate.SlidingResultDelegateListener() {
            @Override
            public void onClickToolbarFilterTextView() {
            }

            @Override
            public void onClickAlertFloatingButton() {
            }
        });
        ApiResultSearch search = searchResult("NCE", 30, 74);
        Metrics plane = metrics("{mode:{AVION:{best:{price:74}}},currency:'EUR'}");
        // Adds the button for a plane search departing in 30 days at 74 euros, with no filter and
        // the "all" tab (0). This is the case every later line varies.
        delegate.addAlertFloatingButtonToScreen(search, plane, null, 0);
        FloatingActionButton fab = find(screen.getEasyCoordinatorLayout(), EasyFloatingActionButton.class);
        assertTrue(fab.isOrWillBeShown());

        // Each assertFab call changes one input from the base case. Tab 1 still shows the button
        // and tab 2 hides it.
        assertFab(true, delegate, fab, search, plane, null, 1);
        assertFab(false, delegate, fab, search, plane, null, 2);
        // Metrics that have only a train price hide the button, and so do plane metrics with no
        // currency, on the next line.
        assertFab(false, delegate, fab, search, metrics("{mode:{TRAIN:{best:{price:30}}},currency:'EUR'}"), null, 0);
        assertFab(false, delegate, fab, search, metrics("{mode:{AVION:{best:{price:74}}}}"), null, 0);
        // Departure in 1 day hides the button and 3 days shows it.
        assertFab(false, delegate, fab, searchResult("NCE", 1, 74), plane, null, 0);
        assertFab(true, delegate, fab, searchResult("NCE", 3, 74), plane, null, 0);
        FilterParam filter = new FilterParam("1", place("PAR", "Paris"), place("NCE", "Nice"));
        // A filter with no stop selected still shows the button. Selecting a stop, on the next
        // line, hides it.
        assertFab(true, delegate, fab, search, plane, filter, 0);
        filter.getStopParam().getSelectedStops().put("0", "Direct");
        assertFab(false, delegate, fab, search, plane, filter, 0);

        // A stored alert with the same destination and date but a price of 80 hides the button for
        // the 74-euro search. A search to Lyon still shows it.
        AlertPref.addAlert(screen, new Alert(searchResult("NCE", 30, 80).getCriteriaEv(), null, null, "EUR"));
        assertFab(false, delegate, fab, search, plane, null, 0);
        assertFab(true, delegate, fab, searchResult("LYS", 30, 74), plane, null, 0);
        // Once hideAlertFloatingButton has run, the button stays hidden even for a search that
        // would show it.
        delegate.hideAlertFloatingButton();
        assertFab(false, delegate, fab, searchResult("LYS", 30, 74), plane, null, 0);
    }

    /**
     * At start alerts less than two whole days from departure are dropped; the service's expired
     * alerts are those less than one day away, past ones included.
     */
    @Test
    public void expiryThresholds() {
        // Alerts departing yesterday, in 1 day, in 2 days and in 3 days.
        for (int days : new int[]{-1, 1, 2, 3}) {
            AlertPref.addAlert(mApp, new Alert(searchResult("NCE", days, 74).getCriteriaEv(), null, null, "EUR"));
        }
        // Only the alerts from yesterday and from 1 day out count as expired.
        assertEquals(new HashSet<>(Arrays.asList(dayDate(-1), dayDate(1))), startDates(AlertsManager.getExpiredAlerts(mApp)));
        // Only the 3-day alert survives the clean. The next assertion shows that the stored list
        // itself was cut, not just the returned one.
        assertEquals(Collections.singleton(dayDate(3)), startDates(AlertPref.cleanAndGetUpdatedAlerts(mApp)));
        assertEquals(Collections.singleton(dayDate(3)), startDates(AlertPref.getAlerts(mApp)));
    }

    /**
     * SubscriptionKeyBuilder: trip type, outbound codes and data, return codes and data,
     * passengers, class, then the rounded best price.
     */
    @Test
    public void subscriptionKeyOfAnAlert() {
        CriteriaEv criteria = new Gson().fromJson("{type:1,departAller:'PAR',arriveeAller:'NCE',dataDepartAller:'Paris',"
                + "departRetour:'NCE',arriveeRetour:'PAR',dataDepartRetour:'Nice',paxAdultes:2,paxEnfants:1,classe:3}",
                CriteriaEv.class);
        Alert alert = new Alert(criteria, null, metrics("{mode:{AVION:{best:{price:123.4}}}}").getMetricsMode().getTypePlane(), "EUR");
        // The key reads as follows: trip type 1, "PARNCEParis" outbound, "NCEPARNice" return, the
        // passenger counts 2, 1 and 0, class 3, then ";" and the best price, where 123.4 gives
        // 123.
        assertEquals("1PARNCEParis,NCEPARNice,2,1,0,3;123", new SubscriptionKeyBuilder().build(alert));
    }

    // ------------------------------------------------------------------------------------------

    private void assertFab(boolean shown, SlidingResultDelegate delegate, FloatingActionButton fab,
                           ApiResultSearch search, Metrics metrics, FilterParam filter, int tab) {
        // The button's shown-or-will-be-shown state is read right after the update, without idling
        // the looper.
        delegate.updateFABVisibility(search, metrics, filter, tab);
        assertEquals(shown, fab.isOrWillBeShown());
    }

    /**
     * Checks the rows of these cities in manage mode, then deletes them.
     */
    private static void deleteRows(AlertActivity alerts, RecyclerView list, String... cities) throws Exception {
        // Manage mode must be on before the check boxes can be clicked, and the first city's box
        // being shown marks that it is on.
        alerts.findViewById(R.id.toolbar_alert_manage).performClick();
        waitUntil("check boxes", () -> row(list, cities[0]).findViewById(R.id.adapter_alert_checkbox).isShown());
        for (String city : cities) {
            row(list, city).findViewById(R.id.adapter_alert_checkbox).performClick();
        }
        // The rows are only checked until this delete click removes them on the server and
        // locally.
        alerts.findViewById(R.id.fragment_alert_delete).performClick();
    }

    /**
     * An alert made as the app makes it: the criteria and plane metrics of a search, created with
     * alert/create.json and stored as AddAlertFragment does.
     */
    private Alert storeAlert(String to, String toName, int daysAhead) {
        SearchParam param = searchParam("PAR", "Paris", to, toName, daysAhead);
        // The nanoTime suffix gives each search its own id, even for the same destination within
        // one test.
        String id = to + System.nanoTime();
        EVEraApi api = EraApi.get();
        ApiResultSearch search = api.startSearch(id, "", "PAR", to, EVEraApi.ALL_TRANSPORT_TYPE, param.getOptionalParam()).blockingFirst();
        // The results are polled three times before the metrics are requested.
        for (int poll = 0; poll < 3; poll++) {
            api.getSearchResult(id, "", 0, 5).blockingFirst();
        }
        Metrics metrics = api.getMetrics("", id).blockingFirst().getMetrics();
        Alert alert = new Alert(search.getCriteriaEv(), param, metrics.getMetricsMode().getTypePlane(), metrics.getCurrency());
        // Created when the price was 10 € higher, so the refresh shows a change.
        alert.setOriginalPriceCents(alert.getOriginalPriceCents() + 1000);
        EVApiAlert created = api.createAlert(alert.getCriteria().getKey(), alert.getPriceStringInCents(), "android", "MOBILE")
                .blockingFirst().getResult();
        // The server's answer replaces the criteria key, the price and the token, so the stored
        // alert matches what the server knows.
        alert.getCriteria().setKey(created.getSubscription());
        alert.setPriceFromString(created.getPrice());
        alert.setToken(created.getToken());
        AlertsManager.addAlert(mApp, alert);
        return alert;
    }

    private static boolean isOnServer(String token) {
        try {
            // Any RuntimeException from the update call counts as absent from the server, whatever
            // its cause.
            EraApi.get().getAlertUpdate(token, "MOBILE").blockingFirst();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static SearchParam searchParam(String from, String fromName, String to, String toName, int daysAhead) {
        SearchParam param = new SearchParam();
        param.setStartPlace(place(from, fromName));
        param.setReturnPlace(place(to, toName));
        InputDateParam dates = new InputDateParam();
        dates.setFirstDay(day(daysAhead));
        param.setDateParam(dates);
        param.setPassengerParam(new InputPassengerParam());
        param.setClassParam(new InputClassParam(1));
        // Builds the optional parameters that startSearch sends and that the re-run test compares.
        param.buildOptionalParams();
        return param;
    }

    private static Place place(String code, String name) {
        Place place = new Place();
        place.setCityIata(code);
        place.setCityName(name);
        return place;
    }

    /**
     * A search's answer as the server gives it: criteria (ukey with its price) departing then.
     */
    private static ApiResultSearch searchResult(String to, int daysAhead, int price) {
        // A date like dd/MM/yyyy loses its slashes in the key, so the ukey is "0PAR" plus the
        // destination, the ddMMyyyy date, ",,1,0,0,1;" and the whole-euro price.
        String ukey = "0PAR" + to + dayDate(daysAhead).replace("/", "") + ",,1,0,0,1;" + price;
        return new Gson().fromJson("{criteres:{ukey:'" + ukey + "',type:0,dateAller:'" + dayDate(daysAhead)
                + "',departAller:'PAR',arriveeAller:'" + to + "',paxAdultes:1,classe:1}}", ApiResultSearch.class);
    }

    private static Metrics metrics(String json) {
        return new Gson().fromJson(json, Metrics.class);
    }

    private static String dayDate(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysAhead);
        // Uses the same dd/MM/yyyy form as the criteria's dateAller, so the dates from startDates
        // can be compared with these strings.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(day.getTime());
    }

    private static Set<String> startDates(List<Alert> alerts) {
        Set<String> dates = new HashSet<>();
        for (Alert alert : alerts) {
            // A set is used, so alerts sharing a start date collapse into one entry and list order
            // does not matter.
            dates.add(alert.getCriteria().getStartDate());
        }
        return dates;
    }

    private static List<String> tokens(List<Alert> alerts) {
        List<String> tokens = new ArrayList<>();
        for (Alert alert : alerts) {
            // The list keeps the stored order, so comparing it with a list checks both the content
            // and the order.
            tokens.add(alert.getToken());
        }
        return tokens;
    }

    /**
     * The shown row of the alert list whose arrival is that city, or null.
     */
    private static View row(RecyclerView list, String city) {
        // Only the laid-out children of the RecyclerView are searched, so a row scrolled out of
        // view is reported as null, just like a deleted one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView arrival = list.getChildAt(i).findViewById(R.id.adapter_alert_arrival);
            if (arrival != null && city.equals(arrival.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // Matching requires isShown, so a hidden snackbar or empty view with the same text is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
