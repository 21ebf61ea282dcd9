/*
 * Tests push notifications and deep links. push sends the service a receive intent carrying the
 * ev_ extras and waits for the single notification it posts. tap fires that notification's content
 * intent, checks that the splash is what starts, runs it and collects the activities it starts.
 * openSplash gives the splash a deep link directly. Large icons are compared by their centre pixel
 * against the image served locally or the launcher icon.
 */
package com.gardenor.easyvoyage;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.gardenor.easyvoyage.activity.AlertActivity;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.activity.SplashActivity;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.notifications.EVGcmListenerService;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.evcore.model.era.TransportType;
import com.gardenor.stubs.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push posts a notification whose tap opens the splash, which turns its deep link into a task stack.
 */
public class NotificationTest extends AppTest {

    /**
     * The image comes from the local stub server, so the test needs no network beyond it.
     */
    private static final String IMAGE = "http://localhost:" + StubServer.DEFAULT_PORT + "/logo/AF.png";
    /**
     * The test expects loading from this URL to fail, which leaves the launcher icon in place.
     */
    private static final String UNREACHABLE_IMAGE = "http://localhost:1/image.png";

    @Test
    public void pushShowsNotificationWhoseTapOpensHomeThenAlerts() throws Exception {
        Notification notification = push("Baisse de prix", "Paris - Lyon à 19 €", IMAGE, "easyvoyage://alert");
        assertEquals("Baisse de prix", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Paris - Lyon à 19 €", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The large icon must come from the served image.
        assertEquals(centre(served()), centre(largeIcon(notification)));
        // The served image must also differ from the launcher icon, or the check above would pass
        // without any image loaded.
        assertNotEquals(centre(launcherIcon()), centre(largeIcon(notification)));

        // An alert link opens home first, so back from the alerts leads home.
        List<Intent> stack = tap(notification);
        assertEquals(2, stack.size());
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        assertEquals(AlertActivity.class.getName(), stack.get(1).getComponent().getClassName());
        // The alert screen must also open from that intent.
        Robolectric.buildActivity(AlertActivity.class, stack.get(1)).setup().visible().get();
    }

    @Test
    public void pushWithUnreachableImageShowsLauncherIconAndOtherLinkOpensHome() throws Exception {
        // A link that names neither alerts nor results starts home alone.
        Notification notification = push("Nouveautés", "Découvrez l'application", UNREACHABLE_IMAGE, "easyvoyage://promo");
        assertEquals(centre(launcherIcon()), centre(largeIcon(notification)));

        List<Intent> stack = tap(notification);
        assertEquals(1, stack.size());
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
    }

    @Test
    public void resultsLinkOpensHomeThenResultsOfThatSearch() throws Exception {
        // The path gives cities 1_2, the two days, 2/1/0 adults, kids and babies, class 2 and the
        // transport. The asserts below map each part.
        List<Intent> stack = openSplash("easyvoyage://results/1_2/20270615_20270620/2/1/0/2/train");
        assertEquals(2, stack.size());
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        Intent results = stack.get(1);
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());

        BundleManager extras = new BundleManager().from(results);
        SearchParam search = extras.extractSearchParam();
        assertEquals("Paris", search.getStartPlace().getCityName());
        assertEquals("Lyon", search.getReturnPlace().getCityName());
        // Read from the days' calendars, as the results screen shows them, whichever way the month field counts.
        assertDay(2027, Calendar.JUNE, 15, search.getDateParam().getFirstDay().getCalendar());
        assertDay(2027, Calendar.JUNE, 20, search.getDateParam().getLastDay().getCalendar());
        assertEquals(2, search.getPassengerParam().getAdultSeats());
        assertEquals(1, search.getPassengerParam().getKidSeats());
        assertEquals(0, search.getPassengerParam().getBabySeats());
        assertEquals(2, search.getClassParam().getTravelerClass());
        // The transport travels in its own extra, beside the search.
        assertEquals(TransportType.TRAIN, extras.extractTransportTypeParam().getTransportType());

        // The results screen must open from the rebuilt intent and show both cities in its
        // toolbar.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, results).setup().visible().get();
        TextView cities = result.findViewById(R.id.toolbar_result_cities);
        assertTrue(cities.getText().toString(), cities.getText().toString().contains("Paris"));
        assertTrue(cities.getText().toString(), cities.getText().toString().contains("Lyon"));
    }

    @Test
    public void brokenResultsLinksEndAtHome() throws Exception {
        // Each malformed link must still end on home alone rather than fail.
        String[] links = {
                // too few parts: no class
                "easyvoyage://results/1_2/20270615/2/1/0",
                // one city only
                "easyvoyage://results/1/20270615/2/1/0/2",
                // a return city the server does not know
                "easyvoyage://results/1_99999/20270615/2/1/0/2",
                // no host
                "easyvoyage:results",
        };
        for (String link : links) {
            List<Intent> stack = openSplash(link);
            assertEquals(link, 1, stack.size());
            assertEquals(link, HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        }
    }

    /**
     * Delivers a push to the service as the platform does, and waits for the notification it posts.
     */
    private Notification push(String title, String message, String image, String link) throws Exception {
        // The extras use the ev_ keys the service reads. The sender value is only a fixed test
        // value.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "123456789")
                .putExtra("ev_title", title)
                .putExtra("ev_message", message)
                .putExtra("ev_image", image)
                .putExtra("ev_link", link);
        // It creates the service and delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(EVGcmListenerService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        // The notification may come only after the image has loaded, so the test polls until
        // exactly one is posted.
        waitUntil("the notification", () -> shadow.size() == 1);
        return shadow.getAllNotifications().get(0);
    }

    /**
     * Taps the notification: its intent opens the splash, whose started intents are returned in start order.
     */
    private List<Intent> tap(Notification notification) throws Exception {
        // Sending the PendingIntent records the activity it starts on the application, which is
        // read next.
        notification.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        return startedBy(Robolectric.buildActivity(SplashActivity.class, started).setup().visible().get());
    }

    /**
     * Opens the splash with a deep link, as the notification's tap does.
     */
    private List<Intent> openSplash(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        new BundleManager().attachDeeplink(link).into(intent);
        return startedBy(Robolectric.buildActivity(SplashActivity.class, intent).setup().visible().get());
    }

    private static List<Intent> startedBy(Activity splash) throws Exception {
        // The splash finishes once it has started its stack, so everything is collected only after
        // that.
        waitUntil("the splash's end", splash::isFinishing);
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // The shadow hands back the latest start first, so inserting at index 0 restores the start
        // order.
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            started.add(0, intent);
        }
        return started;
    }

    private static Bitmap largeIcon(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        // The large icon is an Icon, turned into a drawable to reach its pixels.
        return ((BitmapDrawable) notification.getLargeIcon().loadDrawable(context)).getBitmap();
    }

    /**
     * The served image, decoded as Glide 3 does by default (RGB 565).
     */
    private static Bitmap served() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stream is closed even if decoding fails.
        try (InputStream in = new URL(IMAGE).openStream()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap launcherIcon() {
        // Decodes the same launcher resource the notification falls back to, for the pixel
        // comparison.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.ic_launcher);
    }

    /**
     * The colour at the centre: the notification scales its large icon to its own size.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Calendar.MONTH counts from 0, so callers pass Calendar constants such as JUNE rather than 6.
     */
    private static void assertDay(int year, int month, int day, Calendar calendar) {
        assertEquals(year, calendar.get(Calendar.YEAR));
        assertEquals(month, calendar.get(Calendar.MONTH));
        assertEquals(day, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
