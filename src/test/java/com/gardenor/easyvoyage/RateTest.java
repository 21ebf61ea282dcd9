package com.gardenor.easyvoyage;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gardenor.analytics.TagManager;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate prompt, every 5 launches of the home screen (EVApplication's helper keeps the default
 * recurrence), and its four answers.
 */
public class RateTest extends AppTest {

    private static final int RECURRENCE = 5;

    private HomeActivity mHome;

    /**
     * EasyRateManager is a process singleton: it would keep an earlier test's application and counters.
     */
    @Before
    public void newProcess() throws Exception {
        restartProcess();
    }

    @Test
    public void fifthLaunchOpensThePromptAndEvaluateOpensTheStore() throws Exception {
        ActivityController<EasyRateActivity> prompt = launchUntilPrompt();
        screenshot(prompt.get(), "rate_prompt");

        answer(prompt, R.id.easy_rate_evaluate);
        Intent store = shadowOf(mHome).getNextStartedActivity();
        assertEquals("market://details?id=" + mHome.getPackageName(), store.getDataString());
        assertTrue(TagManager.getLastTags().contains("ga event CRM/Rate_App label=Evaluate"));
        assertTrue(TagManager.getLastTags().contains("loca event Rating_Popup {Click=Evaluate}"));
    }

    /**
     * No offers the support mail and stops asking until a new version of the app, which counts again.
     */
    @Test
    public void noOffersTheSupportMailAndAsksAgainOnlyAfterANewVersion() throws Exception {
        answer(launchUntilPrompt(), R.id.easy_rate_no);
        Intent mail = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(mHome.getString(R.string.settings_menu_contact_address), mail.getData().getSchemeSpecificPart());
        assertEquals(mHome.getString(R.string.app_mail_support_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(TagManager.getLastTags().contains("loca event Rating_Popup {Click=No}"));

        for (int i = 0; i < RECURRENCE; i++) {
            launch();
            assertNull(prompt());
        }
        installNewVersion();
        answer(launchUntilPrompt(), R.id.easy_rate_later);
    }

    @Test
    public void neverStopsAskingEvenAfterANewVersion() throws Exception {
        answer(launchUntilPrompt(), R.id.easy_rate_never);
        installNewVersion();
        for (int i = 0; i < RECURRENCE; i++) {
            launch();
            assertNull(prompt());
        }
    }

    /**
     * Later asks again after the count, not before.
     */
    @Test
    public void laterAsksAgainAfterTheCount() throws Exception {
        answer(launchUntilPrompt(), R.id.easy_rate_later);
        assertTrue(TagManager.getLastTags().contains("loca event Rating_Popup {Click=Later}"));
        answer(launchUntilPrompt(), R.id.easy_rate_later);
    }

    /**
     * The app opened as the user opens it: the launcher, then the home screen the rate manager counts.
     */
    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        mHome = next(splash, HomeActivity.class);
    }

    /**
     * The prompt the last launch opened after its delay, or null.
     */
    private ActivityController<EasyRateActivity> prompt() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(EasyRateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EasyRateActivity.class, intent).setup();
    }

    /**
     * Launches until the prompt opens, which must be exactly at the recurrence.
     */
    private ActivityController<EasyRateActivity> launchUntilPrompt() throws Exception {
        for (int i = 1; i < RECURRENCE; i++) {
            launch();
            assertNull("prompt at launch " + i, prompt());
        }
        launch();
        assertNull("prompt before its delay", shadowOf(mHome).peekNextStartedActivity());
        ActivityController<EasyRateActivity> prompt = prompt();
        assertNotNull("no prompt at launch " + RECURRENCE, prompt);
        return prompt;
    }

    /**
     * Clicks an answer, then ends the finished prompt as the platform would.
     */
    private static void answer(ActivityController<EasyRateActivity> prompt, int buttonId) {
        TagManager.clearLastTags();
        prompt.get().findViewById(buttonId).performClick();
        assertTrue(prompt.get().isFinishing());
        prompt.pause().stop().destroy();
    }

    private static void installNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        restartProcess();
    }

    /**
     * What the application's start does for the rate manager (EasyApplicationDelegate.onCreate), with a
     * new singleton, as in a new process.
     */
    private static void restartProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EasyRateHelper helper = EasyRateManager.get(app).getRateHelper();
        Field instance = EasyRateManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        EasyRateManager.get(app).init(helper);
        EasyRateManager.get(app).checkCurrentVersion();
    }
}
