package com.gardenor.easyvoyage;

import android.content.Intent;
import android.os.Looper;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the launcher as a user starts it, on to the home form.
 */
public class StartAppTest extends AppTest {

    @Test
    public void launcherOpensHomeWithTheSearchForm() throws Exception {
        HomeActivity home = launch("home");
        System.out.println("On top: " + home.getClass().getName());

        assertNotNull(home.findViewById(R.id.view_search_form_city));
        assertNotNull(home.findViewById(R.id.view_search_form_date));
        // the splash's open-app broadcast reached the application's receiver with its open type
        assertTrue(TagManager.getLastTags().toString().contains("App_Launch {Source=open_classic}"));
    }

    /**
     * From the second opening on, the splash waits for its interstitial; the ad stand-in has none to give.
     */
    @Test
    public void secondOpeningGoesOnWithoutAnInterstitial() throws Exception {
        launch("home");
        HomeActivity home = launch("home_second_opening");
        assertNotNull(home.findViewById(R.id.view_search_form_city));
    }

    /**
     * A splash made again (the screen turned) before it goes on opens the home screen once.
     */
    @Test
    public void splashMadeAgainOpensHomeOnce() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        splash.recreate();
        waitUntil("home opened", () -> splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int homes = 0;
        for (Intent started; (started = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            homes += HomeActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    private static HomeActivity launch(String screenName) throws Exception {
        TagManager.clearLastTags();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().visible().get();
        screenshot(splash, "splash");
        HomeActivity home = next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        screenshot(home, screenName);
        return home;
    }
}
