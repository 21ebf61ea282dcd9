package com.gardenor.easyvoyage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1, and the README's start command: the launcher as a user starts it, on to the home form.
 */
public class StartAppTest extends AppTest {

    @Test
    public void launcherOpensHomeWithTheSearchForm() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().visible().get();
        screenshot(splash, "splash");

        HomeActivity home = next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        screenshot(home, "home");
        System.out.println("On top: " + home.getClass().getName());

        assertNotNull(home.findViewById(R.id.view_search_form_city));
        assertNotNull(home.findViewById(R.id.view_search_form_date));
    }
}
