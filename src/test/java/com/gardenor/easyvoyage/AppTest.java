package com.gardenor.easyvoyage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.fragment.HomeFragment;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.model.InputDateParam;
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.easyvoyage.view.listing.FlightListingView;
import com.gardenor.evcore.api.completion.CompletionApi;
import com.gardenor.evcore.api.era.EraApi;
import com.gardenor.evcore.model.completion.MevCity;
import com.gardenor.stubs.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the real EVApplication under Robolectric, with the stand-in server of stubs/server
 * on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        if (sServer == null) {
            sServer = new StubServer();
            sServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /**
     * Each test is a new run of the app: its process-wide singletons would otherwise keep the previous test's
     * application and counters (the rate prompt would count every test's launches).
     */
    private static final String[][] PROCESS_SINGLETONS = {
            {"com.gardenor.core.rate.manager.EasyRateManager", "INSTANCE"},
            {"com.gardenor.core.application.managers.EasyApplicationStateManager", "sInstance"},
            {"com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager", "sInstance"},
            {"com.gardenor.core.ads.smart.managers.EasySmartQueriesManager", "sInstance"},
            {"com.gardenor.core.ads.immersive.utils.EasyImmersiveManager", "sInstance"},
            {"com.gardenor.evcore.api.era.EraApi", "sInstance"},
            {"com.gardenor.evcore.api.completion.CompletionApi", "sInstance"},
    };

    /**
     * ButterKnife ignores clicks until a task it posts after each click has run, and that state outlives a test.
     */
    @After
    public void endRun() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] singleton : PROCESS_SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        EraApi.sSessionId = "";
    }

    /**
     * Runs the main looper (and its clock) until the condition holds: the app's server calls answer on other
     * threads and come back through the main looper.
     */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Builds the activity the given one started last, as the platform would.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        waitUntil(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Hands the result the callee finished with to the caller's onActivityResult, as the platform would.
     */
    protected static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /**
     * Saves the activity's window as target/screens/<name>.png.
     */
    protected static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(bitmap);
    }

    /** Clicks as a user does, one frame apart (ButterKnife ignores a second click in the same frame). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that type in the tree under root (root included), or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The day that many days from today. */
    protected static CalendarDay day(int daysFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The city the city picker gives for these letters (the completion server's first city). */
    protected static Place place(String letters) {
        MevCity city = CompletionApi.get().getFlight(letters).blockingFirst().getCities().get(0);
        return new Place(city, city.getName());
    }

    /** The city parameter the city picker returns to the form for these letters. */
    protected static InputCityParam cityParam(String letters, boolean start) {
        InputCityParam param = new InputCityParam(place(letters));
        param.setStart(start);
        return param;
    }

    /** Sets the form's fields as HomeActivity hands the pickers' results to the form: in 20 to 27 days, 2 adults. */
    protected static void fillForm(HomeActivity home, String from, String to) {
        HomeFragment form = (HomeFragment) home.getCreatedContentFragment();
        form.setInputStartCity(cityParam(from, true));
        form.setInputReturnCity(cityParam(to, false));
        InputDateParam dates = new InputDateParam();
        dates.setFirstDay(day(20));
        dates.setLastDay(day(27));
        form.setInputDate(dates);
        InputPassengerParam passengers = new InputPassengerParam();
        passengers.setAdultSeats(2);
        form.setPassenger(passengers);
        form.setInputClass(new InputClassParam(1));
    }

    /** The flight list of the page the pager shows, or null before the pages exist. */
    protected static FlightListingView currentListing(ResultActivity result) {
        ViewPager pager = result.findViewById(R.id.fragment_result_sliding_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return find(page, FlightListingView.class);
            }
        }
        return null;
    }
}
