/*
 * Runs a search from the home form to the result list and picks the first flight row that is a
 * round trip with a stop. It checks that the row's steps open the details screen on the itinerary
 * tab and its price opens the charges tab. The expected segments, hours, durations and per-card
 * prices are recomputed from the Flight that BundleManager reads back out of each screen's own
 * extras. Four offer buttons, the list description header and the stub TagManager's static tag
 * list are exercised. Each offer check consumes its intent and clears the tags, so the next check
 * sees only what its own click produced.
 */
package com.gardenor.easyvoyage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.activity.HomeActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.activity.ResultDetailActivity;
import com.gardenor.easyvoyage.activity.WebViewActivity;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.result.FlightSegmentView;
import com.gardenor.easyvoyage.view.result.FlightStepView;
import com.gardenor.easyvoyage.view.viewholder.FlightItemViewHolder;
import com.gardenor.easyvoyage.view.viewholder.TripChargesViewHolder;
import com.gardenor.evcore.model.era.CardExtraCharge;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;
import com.gardenor.evcore.util.PriceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A flight row's details, its itinerary and charges tabs, and the partner's offer from each button.
 */
public class TripDetailsTest extends AppTest {

    /**
     * One test on purpose: the same row is reused for both detail screens and for the list's own
     * offer button.
     */
    @Test
    public void rowOpensItineraryAndChargesAndEachOfferOnce() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Only planes fly this far: every row of the single list is a round trip by plane.
        fillForm(home, "lis", "ber");
        home.findViewById(R.id.fragment_home_validate).performClick();
        ResultActivity result = next(home, ResultActivity.class);
        // Polls until the current listing exists and holds at least one flight. The null check
        // comes first so the second call cannot throw.
        waitUntil("flights", () -> currentListing(result) != null
                && !currentListing(result).getSearchResult().getFlights().isEmpty());
        RecyclerView flightList = currentListing(result).getRecyclerView();
        View row = rowWithStop(result, flightList);

        // The row's steps open the itinerary tab: each leg's segments with a pause row between two of them.
        row.findViewById(R.id.steps_container).performClick();
        ResultDetailActivity details = next(result, ResultDetailActivity.class);
        // The expected values come from exactly the flight this screen received, not from the
        // list.
        Flight flight = new BundleManager().from(details).extractResultDetailParam().getFlight();
        String symbol = new BundleManager().from(details).extractCurrency().getCurrencySymbol();
        // Tab 0 is the itinerary, tab 1 the charges.
        assertEquals(0, ((ViewPager) details.findViewById(R.id.pager_trip_details)).getCurrentItem());
        assertLeg(details.findViewById(R.id.fragment_result_detail_step_start), flight, 0);
        // Leg 0 is the outbound step, leg 1 the return step.
        assertLeg(details.findViewById(R.id.fragment_result_detail_step_return), flight, 1);
        screenshot(details, "trip_details");
        details.findViewById(R.id.fragment_result_detail_offer).performClick();
        assertOfferOpenedOnce(details, flight);

        // The row's price opens the charges tab: one row per card, the price with the card's charge and the charge.
        row.findViewById(R.id.adapter_flight_info).performClick();
        ResultDetailActivity charges = next(result, ResultDetailActivity.class);
        assertEquals(1, ((ViewPager) charges.findViewById(R.id.pager_trip_details)).getCurrentItem());
        RecyclerView list = find(charges.findViewById(R.id.rv_container), RecyclerView.class);
        // The charges row is only found once it is attached as a child of the list.
        waitUntil("charges row", () -> chargesHolder(list) != null);
        TripChargesViewHolder holder = chargesHolder(list);
        assertCards(holder.itemView, flight, symbol);
        screenshot(charges, "trip_charges");
        // A recycled row is bound again: it keeps one row per card.
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        // Waits until the rebound row shows its price again before counting cards.
        waitUntil("row bound again", () -> text(holder.itemView, R.id.tv_price_with_cc_charge).length() > 0);
        assertCards(holder.itemView, flight, symbol);

        // The remaining offer entry points each go through the same one-intent check.
        clickText(holder.itemView, charges.getString(R.string.view_trip_extra_charge_item_offer));
        assertOfferOpenedOnce(charges, flight);
        charges.findViewById(R.id.bt_see_offer).performClick();
        assertOfferOpenedOnce(charges, flight);
        row.findViewById(R.id.adapter_flight_offer).performClick();
        // This button belongs to the list row, so the intent is started by the result activity.
        assertOfferOpenedOnce(result, flight);

        // The list's description header opens the engagements page in the app.
        flightList.scrollToPosition(0);
        // Lets the scroll lay out position 0 before the header is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        flightList.findViewById(R.id.adapter_flight_description).performClick();
        WebViewActivity page = next(result, WebViewActivity.class);
        // Searches the whole window instead of assuming which view is the fragment's root.
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(page.getString(R.string.url_engagement), shadowOf(webView).getLastLoadedUrl());
    }

    private static void assertLeg(FlightStepView stepView, Flight flight, int leg) {
        List<Segment> segments = flight.getNonNullSteps().get(leg).getNonNullSegments();
        // Segments alternate with pause rows, so n segments give 2n-1 children. For example, 2
        // segments give 3 children: segments at 0 and 2, pause text at 1.
        assertEquals(2 * segments.size() - 1, stepView.getChildCount());
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            FlightSegmentView segmentView = (FlightSegmentView) stepView.getChildAt(2 * i);
            assertEquals(hour(segment.getTakeOffHour()), text(segmentView, R.id.include_flight_segment_hour_departure));
            assertEquals(hour(segment.getLandingHour()), text(segmentView, R.id.include_flight_segment_hour_arrival));
            assertTrue(text(segmentView, R.id.view_flight_segment_city_departure).endsWith("(" + segment.getStartAirportCode() + ")"));
            // A duration such as "02:35" is shown as "02h35".
            assertEquals(segment.getDuration().replace(':', 'h'), text(segmentView, R.id.view_flight_segment_duration));
            if (i > 0) {
                assertTrue(((TextView) stepView.getChildAt(2 * i - 1)).getText().toString().startsWith("Escale : "));
            }
        }
    }

    private static void assertCards(View row, Flight flight, String symbol) {
        LinearLayout cards = row.findViewById(R.id.ll_cc_list);
        List<CardExtraCharge> sorted = flight.getSortedCardsList();
        // At least two cards, so the per-card list is really exercised.
        assertTrue(sorted.size() >= 2);
        assertEquals(sorted.size(), cards.getChildCount());
        for (int i = 0; i < sorted.size(); i++) {
            CardExtraCharge card = sorted.get(i);
            // Rounding avoids float truncation: a charge of 1.15 gives 114.999… times 100, which
            // Math.round turns into 115.
            long chargeCents = Math.round(100 * card.getPrice());
            View cardRow = cards.getChildAt(i);
            assertEquals(card.getLongName(), text(cardRow, R.id.tv_card_name));
            assertEquals(price(chargeCents, symbol), text(cardRow, R.id.tv_cc_charge));
            // The total is the flight's cents plus the card charge, for example 12000 + 150 =
            // 12150, formatted without cents.
            assertEquals(price(flight.getCents() + chargeCents, symbol), text(cardRow, R.id.tv_price_with_cc_charge));
        }
    }

    /** One browser intent with the offer's URL, its tags sent, and no second intent. */
    private static void assertOfferOpenedOnce(Activity activity, Flight flight) throws Exception {
        // peek leaves the intent queued so getNextStartedActivity below can take it.
        waitUntil("offer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(flight.getUrlInfos(), intent.getDataString());
        // A second intent from the same click would show up here.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String tags = TagManager.getLastTags().toString();
        // toString joins every kept tag, so both the event label and the screen tag are searched
        // across the whole list.
        assertTrue(tags.contains("label=Clic_offer") && tags.contains("screen Partner_Offer"));
        // Clearing keeps a later check from passing on tags left over from this one.
        TagManager.clearLastTags();
    }

    /** "00:00" is the server's unknown hour. */
    private static String hour(String hour) {
        // For example, "00:00" becomes "-", and "14:05" stays as it is.
        return "00:00".equals(hour) ? "-" : hour;
    }

    private static String price(long cents, String symbol) {
        // The same formatting the checks expect: whole units, a space, then the currency symbol.
        return PriceUtil.getFormattedFromCents(PriceUtil.getFormatWithoutCents(), cents) + " " + symbol;
    }

    /** The first flight row whose steps open the details of a round trip with a stop on a leg. */
    private static View rowWithStop(ResultActivity result, RecyclerView list) throws Exception {
        // Each position is scrolled to and laid out before its holder is looked up; rows that are
        // not flight rows are skipped.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder instanceof FlightItemViewHolder) {
                holder.itemView.findViewById(R.id.steps_container).performClick();
                // The started intent is taken off the queue without being opened, so it does not
                // linger for the later clicks.
                Intent intent = shadowOf(result).getNextStartedActivity();
                List<Step> steps = new BundleManager().from(intent).extractResultDetailParam().getFlight().getNonNullSteps();
                // Two steps with more than two segments between them, for example 1 + 2 = 3, means
                // at least one leg has a stop.
                if (steps.size() == 2 && steps.get(0).getNonNullSegments().size() + steps.get(1).getNonNullSegments().size() > 2) {
                    return holder.itemView;
                }
            }
        }
        // Fails the test when no row in the list qualifies.
        throw new AssertionError("no round trip with a stop in the list");
    }

    private static TripChargesViewHolder chargesHolder(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof TripChargesViewHolder) {
                return (TripChargesViewHolder) holder;
            }
        }
        // Null while no charges row is laid out, which is what the waitUntil above polls on.
        return null;
    }

    private static void clickText(View root, String text) {
        // contentEquals compares characters, so spans in the view's text do not matter.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            // Recurses depth-first; every TextView in the tree whose text matches is clicked, not
            // only the first.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
