package com.gardenor.easyvoyage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gardenor.evcore.api.era.EraApi;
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
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the real EVApplication under Robolectric, with the stand-in server of stubs/server
 * on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
}
