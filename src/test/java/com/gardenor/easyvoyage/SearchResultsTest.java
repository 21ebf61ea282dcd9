/*
 * Runs flight searches end to end under Robolectric, from the home form to ResultActivity: each
 * test fills the form with AppTest's fillForm, validates it, follows the started activity with
 * next, and polls loader, tab and list state with waitUntil. sServer.failNext makes the next
 * results.json request answer 500 to reach the error paths; where it is called before the search,
 * the search itself fails, and where it is called after the partners finish, the list's request
 * fails. The listing is fetched again through currentListing inside each wait, because it may not
 * exist yet when the wait begins.
 */
package com.gardenor.easyvoyage;

import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.ads.model.SmartAd;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.view.listing.FlightListingView;
import com.gardenor.easyvoyage.view.result.LoaderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A search from the home form, its results, a recent search re-run, and the ads.
 */
public class SearchResultsTest extends AppTest {

    /** The loader, then one tab per transport type and a flight list paged 20 by 20. */
    @Test
    public void searchShowsLoaderThenTabsAndPagedFlights() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        fillForm(home, "par", "mrs");
        home.findViewById(R.id.fragment_home_validate).performClick();

        ResultActivity result = next(home, ResultActivity.class);
        LoaderView loader = result.findViewById(R.id.fragment_result_sliding_loader);
        ProgressBar partners = loader.findViewById(R.id.view_loader_progress);
        LinearLayout offers = loader.findViewById(R.id.view_loader_offer);
        // The loader shows both cities in capitals.
        assertEquals("PARIS", text(loader, R.id.view_loader_city_start));
        assertEquals("MARSEILLE", text(loader, R.id.view_loader_city_return));
        // Requiring max above zero keeps the wait from passing before the search starts, when
        // progress and max are both 0.
        waitUntil("partners finished", () -> partners.getMax() > 0 && partners.getProgress() == partners.getMax());
        screenshot(result, "results_loader");
        StringBuilder offerCount = new StringBuilder();
        for (int i = 0; i < offers.getChildCount(); i++) {
            // The offer counter is split over several views, one digit each: "1", "2" and "3" join
            // as "123" and parse to 123. With no views, parseInt gets an empty string and throws.
            offerCount.append(text(offers.getChildAt(i), R.id.view_offer_number_text));
        }
        assertTrue(Integer.parseInt(offerCount.toString()) > 0);
        // The loader is removed once the results are ready.
        waitUntil("results shown", () -> loader.getVisibility() == View.GONE);

        TabLayout tabs = result.findViewById(R.id.fragment_result_sliding_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Five transport tabs are expected for this route.
        assertEquals(5, tabs.getTabCount());
        TextView selectedTab = (TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView();
        // The selected tab's custom text view takes the selected colour.
        assertEquals(result.getResources().getColor(R.color.result_tab_selected), selectedTab.getCurrentTextColor());
        FlightListingView listing = currentListing(result);
        waitUntil("first page", () -> listing.getSearchResult().getFlights().size() == 20);
        screenshot(result, "results");
        RecyclerView list = listing.getRecyclerView();
        // Scrolling to the last item must load a second page beyond the first 20 flights.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> listing.getSearchResult().getFlights().size() > 20);
    }

    /** The search is listed on home; reset empties the form; a tap on the row runs it again. */
    @Test
    public void recentSearchRunsAgainAndResetEmptiesForm() throws Exception {
        // Home's controller is kept, so the test can stop and restart home the way the platform
        // would.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        fillForm(home, "par", "mrs");
        View validate = home.findViewById(R.id.fragment_home_validate);
        validate.performClick();
        // The results screen is built by hand from home's started intent, so the test holds its
        // controller and can destroy it.
        ActivityController<ResultActivity> first = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible();
        // Home is stopped because the results screen now covers it.
        controller.pause().stop();
        ProgressBar partners = first.get().findViewById(R.id.view_loader_progress);
        // The back press below must come while the search is running, not before it starts.
        waitUntil("search started", () -> partners.getMax() > 0);
        // Back to home while the search runs: its results screen ends.
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // Restarting home is what lets it list the new recent search.
        controller.restart().resume();

        ViewGroup recent = home.findViewById(R.id.view_historic_container);
        // Exactly one recent row, the search just run.
        assertEquals(1, recent.getChildCount());
        assertEquals("Marseille", text(recent, R.id.view_historic_item_city_return));
        home.findViewById(R.id.view_search_form_reset).performClick();
        // Reset asks for confirmation; the positive button empties the form.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // With the form empty, validate is disabled and reset is hidden.
        assertFalse(validate.isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.view_search_form_reset).getVisibility());
        screenshot(home, "home_recent");

        // Tapping the recent row starts a results screen for the stored search, even though the
        // form is now empty.
        recent.getChildAt(0).performClick();
        ResultActivity again = next(home, ResultActivity.class);
        assertEquals("MARSEILLE", text(again.getWindow().getDecorView(), R.id.view_loader_city_return));
        waitUntil("results of the recent search", () -> currentListing(again) != null
                && currentListing(again).getSearchResult().getFlights().size() == 20);
    }

    /** Home and loader banners, a native ad cell every five flights; clicks go to the tagger. */
    @Test
    public void adsShowAndTheirClicksAreTagged() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View homeBanner = home.findViewById(R.id.fragment_home_banner);
        waitUntil("home banner", () -> homeBanner.getVisibility() == View.VISIBLE);
        // Clears earlier tags, so only the banner click's tags are checked.
        TagManager.clearLastTags();
        ((ViewGroup) homeBanner).getChildAt(0).performClick();
        assertTrue(TagManager.getLastTags().toString().contains("Clic_Pub"));
        // The banner click opens its link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        fillForm(home, "par", "mrs");
        home.findViewById(R.id.fragment_home_validate).performClick();
        ResultActivity result = next(home, ResultActivity.class);
        View loaderBanner = result.findViewById(R.id.view_loader_banner);
        waitUntil("loader banner", () -> loaderBanner.getVisibility() == View.VISIBLE);
        screenshot(result, "ads_loader");

        waitUntil("first page", () -> currentListing(result) != null
                && currentListing(result).getSearchResult().getFlights().size() == 20);
        RecyclerView list = currentListing(result).getRecyclerView();
        // Scrolling to position 7 lays out the rows up to it, so the cell at position 6 is
        // attached.
        list.scrollToPosition(7);
        // ll_root and tv_native_brand are ids of the native ad cell.
        waitUntil("native ad cell", () -> list.findViewById(R.id.ll_root) != null);
        View ad = list.findViewById(R.id.ll_root);
        // The native ad sits at adapter position 6.
        assertEquals(6, list.getChildAdapterPosition(ad));
        assertEquals("Annonce", text(ad, R.id.tv_native_brand));
        screenshot(result, "ads_native");
        TagManager.clearLastTags();
        ad.performClick();
        assertTrue(TagManager.getLastTags().toString().contains("Clic_Pub"));
        Intent browser = shadowOf(result).getNextStartedActivity();
        // The cell's click opens its click URL, which contains "/smart/click/".
        assertTrue(browser.getDataString().contains("/smart/click/"));

        // The cell's ad as the list saves and restores it.
        SmartAd shown = (SmartAd) currentListing(result).getInserts().valueAt(0);
        // The ad is written to a parcel and read back to check its fields survive a save and
        // restore.
        Parcel parcel = Parcel.obtain();
        shown.writeToParcel(parcel, 0);
        // Rewinds to the start; without it, the read would begin at the end of what was written.
        parcel.setDataPosition(0);
        SmartAd restored = SmartAd.CREATOR.createFromParcel(parcel);
        // The restored ad keeps the click URL that the browser intent opened.
        assertEquals(browser.getDataString(), restored.getClickUrl());
        assertEquals("Annonce", restored.getArticleTitle());
    }

    /** A server error on the flight list shows the list's error view. */
    @Test
    public void serverErrorShowsTheListErrorView() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Only planes fly this far, so the results have a single page, with no tabs.
        fillForm(home, "lis", "ber");
        home.findViewById(R.id.fragment_home_validate).performClick();
        ResultActivity result = next(home, ResultActivity.class);
        ProgressBar partners = result.findViewById(R.id.view_loader_progress);
        // Waits for the partners first, so the failure set below hits the flight list's request
        // and not the search's.
        waitUntil("partners finished", () -> partners.getMax() > 0 && partners.getProgress() == partners.getMax());
        // Only the next results.json request answers 500.
        sServer.failNext("results.json", 500);

        waitUntil("list shown", () -> currentListing(result) != null);
        FlightListingView listing = currentListing(result);
        View error = listing.findViewById(R.id.ev_error_view);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        // No tabs are shown, as the route has a single transport type.
        assertEquals(View.GONE, result.findViewById(R.id.fragment_result_sliding_tabs).getVisibility());
        // The error view takes the place of the list.
        assertEquals(View.GONE, listing.getRecyclerView().getVisibility());
        screenshot(result, "results_error");
    }

    /** A search that fails midway is offered again; the new run counts its partners once. */
    @Test
    public void failedSearchRunsAgainCountingItsPartnersOnce() throws Exception {
        // Set before the search starts, so the search fails partway through.
        sServer.failNext("results.json", 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        fillForm(home, "lis", "ber");
        home.findViewById(R.id.fragment_home_validate).performClick();
        ResultActivity result = next(home, ResultActivity.class);
        // The failure offers the search again in a dialog.
        waitUntil("search offered again", () -> ShadowDialog.getLatestDialog() != null);
        // The positive button runs the search again.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ProgressBar partners = result.findViewById(R.id.view_loader_progress);
        // The second run must bring progress to exactly its max, with max above zero.
        waitUntil("partners finished", () -> partners.getMax() > 0 && partners.getProgress() == partners.getMax());
    }
}
