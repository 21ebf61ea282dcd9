/*
 * Turns a filter options JSON into a kept and sorted list of offers and into the metrics the app
 * shows for them. A null or empty options string counts as an empty object, and the constructor
 * settles the user's card set once: the codes under include.payment, or else every card marked
 * activated. That set drives every card-inclusive price (cbCents), so the price range, the default
 * sort and the best and worst figures in the metrics all use the same cards. apply checks each
 * offer against every include, exclude and range entry, then sorts by the listed keys ("key" or
 * "key:desc"), then by card price, then by the offer's original index. metrics reads the list
 * apply returns, and select, a comma-separated list of part names, limits which parts are built.
 */
package com.gardenor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Era, completion and Smart servers: the filter "options" JSON of results and
 * metrics ({"sort":[...], "include":{key:[...]}, "exclude":{key:[...]}, "range":{key:{"min","max"}
 * or {"bounds":"a-b,c-d"}}}), applied to a search's offers, and the metrics of the result.
 */
public class StubFilter {

    private final JsonObject mOptions;
    private final Set<String> mPayments = new HashSet<>();

    StubFilter(String optionsJson, StubData data) {
        mOptions = optionsJson == null || optionsJson.isEmpty() ? new JsonObject() : JsonParser.parseString(optionsJson).getAsJsonObject();
        List<String> included = list("include", "payment");
        if (included != null) {
            mPayments.addAll(included);
        } else {
            for (StubData.Card card : data.mCards) {
                if (card.activated) {
                    mPayments.add(card.code);
                }
            }
        }
    }

    /** The user's cards: the included payments, else the cards activated by default. */
    Set<String> payments() {
        return mPayments;
    }

    private List<String> list(String group, String key) {
        if (!mOptions.has(group) || !mOptions.getAsJsonObject(group).has(key)) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (JsonElement element : mOptions.getAsJsonObject(group).getAsJsonArray(key)) {
            values.add(element.getAsString());
        }
        return values;
    }

    /** The offers the options keep, in the order they ask for (by price with card by default). */
    List<StubSearch.Offer> apply(List<StubSearch.Offer> offers) {
        List<StubSearch.Offer> kept = new ArrayList<>();
        for (StubSearch.Offer offer : offers) {
            if (keeps(offer)) {
                kept.add(offer);
            }
        }
        List<String> sort = new ArrayList<>();
        if (mOptions.has("sort")) {
            for (JsonElement element : mOptions.getAsJsonArray("sort")) {
                sort.add(element.getAsString());
            }
        }
        sort.add("cbcents");
        Comparator<StubSearch.Offer> comparator = null;
        for (String entry : sort) {
            String[] parts = entry.split(":");
            Comparator<StubSearch.Offer> next = (a, b) -> compare(a, b, parts[0]);
            if (parts.length > 1 && "desc".equals(parts[1])) {
                next = next.reversed();
            }
            comparator = comparator == null ? next : comparator.thenComparing(next);
        }
        kept.sort(comparator.thenComparingInt(offer -> offer.index));
        return kept;
    }

    private boolean keeps(StubSearch.Offer offer) {
        if (mOptions.has("include")) {
            for (Map.Entry<String, JsonElement> entry : mOptions.getAsJsonObject("include").entrySet()) {
                if (!matches(offer, entry.getKey(), list("include", entry.getKey()))) {
                    return false;
                }
            }
        }
        if (mOptions.has("exclude")) {
            for (Map.Entry<String, JsonElement> entry : mOptions.getAsJsonObject("exclude").entrySet()) {
                List<String> values = list("exclude", entry.getKey());
                if (!values.isEmpty() && matches(offer, entry.getKey(), values)) {
                    return false;
                }
            }
        }
        if (mOptions.has("range")) {
            for (Map.Entry<String, JsonElement> entry : mOptions.getAsJsonObject("range").entrySet()) {
                if (!inRange(offer, entry.getKey(), entry.getValue().getAsJsonObject())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the offer has one of the values under the include/exclude key. */
    private boolean matches(StubSearch.Offer offer, String key, List<String> values) {
        switch (key) {
            case "broker":
                return values.contains(String.valueOf(offer.partner.id));
            case "provider":
                return !Collections.disjoint(values, offer.companies());
            case "payment":
                return offer.acceptsAny(new HashSet<>(values));
            case "stops":
                return values.contains(String.valueOf(Math.min(2, offer.stops())));
            case "mode":
                return values.contains(offer.mode);
            case "airport":
                for (StubSearch.Journey journey : offer.journeys()) {
                    if (values.contains(journey.first().from) || values.contains(journey.last().to)) {
                        return true;
                    }
                }
                return false;
            default:
                return values.contains(airport(offer, key));
        }
    }

    /** airport-go-start, airport-go-end, airport-return-start, airport-return-end. */
    private static String airport(StubSearch.Offer offer, String key) {
        StubSearch.Journey journey = key.contains("-go-") ? offer.go : offer.back;
        if (journey == null) {
            return null;
        }
        return key.endsWith("-start") ? journey.first().from : journey.last().to;
    }

    private boolean inRange(StubSearch.Offer offer, String key, JsonObject range) {
        Double value = number(offer, key);
        if (value == null) {
            // A range on the return leg of a one-way trip does not apply.
            return true;
        }
        if (range.has("bounds")) {
            // e.g. "00:00-12:00,18:00-24:00": the value must fall in one of the ranges.
            for (String bound : range.get("bounds").getAsString().split(",")) {
                String[] minMax = bound.split("-");
                double min = parse(key, minMax[0]);
                double max = parse(key, minMax[1]);
                if (value >= min && (value < max || (value == max && max >= 24 * 60))) {
                    return true;
                }
            }
            return false;
        }
        boolean aboveMin = !range.has("min") || value >= parse(key, range.get("min").getAsString());
        boolean belowMax = !range.has("max") || value <= parse(key, range.get("max").getAsString());
        return aboveMin && belowMax;
    }

    /** Hours are "HH:mm" (or whole hours) read as minutes of the day; other values are numbers. */
    private static double parse(String key, String text) {
        text = text.trim();
        if (key.startsWith("hour-")) {
            String[] parts = text.split(":");
            return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        }
        return Double.parseDouble(text);
    }

    /** The offer's value for a range key, or null when the offer has no such leg. */
    private Double number(StubSearch.Offer offer, String key) {
        switch (key) {
            case "time":
                return (double) offer.go.minutes + (offer.back == null ? 0 : offer.back.minutes);
            case "time-go":
                return (double) offer.go.minutes;
            case "time-return":
                return offer.back == null ? null : (double) offer.back.minutes;
            case "stops":
                return (double) offer.stops();
            case "price":
                return offer.cbCents(mPayments) / 100.0;
            default:
                StubSearch.Journey journey = key.contains("-go-") ? offer.go : offer.back;
                if (journey == null) {
                    return null;
                }
                LocalDateTime time = key.endsWith("-start") ? journey.first().departure : journey.last().arrival;
                return (double) (time.getHour() * 60 + time.getMinute());
        }
    }

    @SuppressWarnings("unchecked")
    private int compare(StubSearch.Offer a, StubSearch.Offer b, String key) {
        return ((Comparable<Object>) sortValue(a, key)).compareTo(sortValue(b, key));
    }

    private Comparable<?> sortValue(StubSearch.Offer offer, String key) {
        switch (key) {
            case "cbcents":
                return offer.cbCents(mPayments);
            case "price":
                return offer.cents;
            case "broker":
                return offer.partner.nom;
            case "mode":
                return StubSearch.MODES.indexOf(offer.mode);
            case "stops":
                return offer.go.stops() + (offer.back == null ? 0 : offer.back.stops());
            default:
                if (key.startsWith("airport-")) {
                    String airport = airport(offer, key);
                    return airport == null ? "" : airport;
                }
                Double number = number(offer, key);
                return number == null ? 0.0 : number;
        }
    }

    // ---------------------------------------------------------------- metrics

    /**
     * Metrics of the filtered offers (indexes are positions in that sorted list), limited to the
     * parts named in select (all parts without it).
     */
    JsonObject metrics(StubSearch search, List<StubSearch.Offer> sorted, String select, StubData data) {
        Set<String> parts = new HashSet<>();
        if (select != null) {
            Collections.addAll(parts, select.split(","));
        }
        JsonObject metrics = new JsonObject();
        if (select == null || parts.contains("mode")) {
            JsonObject modes = new JsonObject();
            for (String mode : StubSearch.MODES) {
                modes.add(mode, modeJson(sorted, mode));
            }
            metrics.add("mode", modes);
        }
        if ((select == null || parts.contains("time")) && !sorted.isEmpty()) {
            JsonObject time = new JsonObject();
            time.add("go", timeJson(sorted, false));
            if (search.mCriteria.back != null) {
                time.add("return", timeJson(sorted, true));
            }
            metrics.add("time", time);
        }
        JsonObject list = new JsonObject();
        if (select == null || parts.contains("list.payments")) {
            list.add("payments", paymentsJson(search, data));
        }
        if (select == null || parts.contains("list.providers")) {
            list.add("providers", providersJson(sorted, data));
        }
        if (list.size() > 0) {
            metrics.add("list", list);
        }
        if (select == null || parts.contains("currency")) {
            metrics.addProperty("currency", "EUR");
        }
        return metrics;
    }

    private JsonObject modeJson(List<StubSearch.Offer> sorted, String mode) {
        int count = 0;
        int best = -1;
        int worst = -1;
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).mode.equals(mode)) {
                count++;
                long cb = sorted.get(i).cbCents(mPayments);
                if (best < 0 || cb < sorted.get(best).cbCents(mPayments)) {
                    best = i;
                }
                if (worst < 0 || cb > sorted.get(worst).cbCents(mPayments)) {
                    worst = i;
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("count", count);
        if (count > 0) {
            json.add("best", modeInfo(sorted, best));
            json.add("worst", modeInfo(sorted, worst));
        }
        return json;
    }

    private JsonObject modeInfo(List<StubSearch.Offer> sorted, int index) {
        StubSearch.Offer offer = sorted.get(index);
        long cb = offer.cbCents(mPayments);
        JsonObject time = new JsonObject();
        time.addProperty("go", offer.go.minutes);
        time.addProperty("return", offer.back == null ? 0 : offer.back.minutes);
        JsonObject json = new JsonObject();
        json.addProperty("index", index);
        json.addProperty("price", cb / 100.0);
        json.add("time", time);
        json.addProperty("cents", cb);
        return json;
    }

    /** Shortest (best) and longest (worst) outbound or return leg. */
    private JsonObject timeJson(List<StubSearch.Offer> sorted, boolean back) {
        int best = 0;
        int worst = 0;
        for (int i = 1; i < sorted.size(); i++) {
            StubSearch.Journey journey = back ? sorted.get(i).back : sorted.get(i).go;
            if (journey.minutes < (back ? sorted.get(best).back : sorted.get(best).go).minutes) {
                best = i;
            }
            if (journey.minutes > (back ? sorted.get(worst).back : sorted.get(worst).go).minutes) {
                worst = i;
            }
        }
        JsonObject json = new JsonObject();
        json.add("best", timeInfo(sorted, best, back));
        json.add("worst", timeInfo(sorted, worst, back));
        return json;
    }

    private JsonObject timeInfo(List<StubSearch.Offer> sorted, int index, boolean back) {
        StubSearch.Offer offer = sorted.get(index);
        StubSearch.Journey journey = back ? offer.back : offer.go;
        JsonObject json = new JsonObject();
        json.addProperty("index", index);
        json.addProperty("price", offer.cbCents(mPayments) / 100.0);
        json.addProperty("time", journey.minutes);
        json.addProperty("stops", journey.stops());
        return json;
    }

    /** Every card some offer of the search takes, activated when it is one of the user's cards. */
    private JsonArray paymentsJson(StubSearch search, StubData data) {
        Set<String> taken = new HashSet<>();
        for (StubSearch.Offer offer : search.mOffers) {
            taken.addAll(offer.partner.cards);
        }
        JsonArray array = new JsonArray();
        for (StubData.Card card : data.mCards) {
            if (taken.contains(card.code)) {
                JsonObject json = new JsonObject();
                json.addProperty("position", card.position);
                json.addProperty("activated", mPayments.contains(card.code));
                json.addProperty("longName", card.longName);
                json.addProperty("code", card.code);
                array.add(json);
            }
        }
        return array;
    }

    /** The companies of the offers, each with the index of its cheapest offer. */
    private JsonArray providersJson(List<StubSearch.Offer> sorted, StubData data) {
        Map<String, Integer> bestIndex = new LinkedHashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            for (String company : sorted.get(i).companies()) {
                Integer best = bestIndex.get(company);
                if (best == null || sorted.get(i).cbCents(mPayments) < sorted.get(best).cbCents(mPayments)) {
                    bestIndex.put(company, i);
                }
            }
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Integer> entry : bestIndex.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("bestIndex", entry.getValue());
            json.addProperty("name", data.company(entry.getKey()).nom);
            json.addProperty("code", entry.getKey());
            array.add(json);
        }
        return array;
    }
}
