// Stand-in for the program's tracking library entry com.gardenor.analytics.TagManager (GA, Krux and Localytics tags): nothing is sent; each tag is logged and the last ones are kept in memory.
package com.gardenor.analytics;

import android.content.Context;
import android.util.Log;

import com.gardenor.analytics.ga.GAFeature;
import com.gardenor.analytics.krux.KruxFeature;
import com.gardenor.analytics.loca.LocaFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TagManager {

    private static final String TAG = "TagManager";

    private static final int MAX_LAST_TAGS = 100;

    private static final LinkedList<String> sLastTags = new LinkedList<>();

    private static TagManager sInstance;

    /**
     * GA trackers by id, in the order added; the first one is the main tracker.
     */
    private final Map<String, Tracker> mTrackers = new LinkedHashMap<>();

    /**
     * A GA tracker; getTracker returns the same instance for the same id.
     */
    public static final class Tracker {
        private final String mId;

        private Tracker(String id) {
            mId = id;
        }

        @Override
        public String toString() {
            return mId;
        }
    }

    private TagManager() {
    }

    /**
     * With dryRun, a real tag manager would not send its tags; this one never sends any.
     */
    public static synchronized void init(Context context, boolean dryRun) {
        sInstance = new TagManager();
    }

    public static synchronized void checkInit() {
        if (sInstance == null) {
            throw new IllegalStateException("No TagManager initialization. Did you call TagManager#init?");
        }
    }

    public static synchronized TagManager get() {
        checkInit();
        return sInstance;
    }

    public synchronized void addGATrackerId(String trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, new Tracker(trackerId));
        }
    }

    public void addKruxId(String kruxId) {
        Log.d(TAG, "krux id " + kruxId);
    }

    /**
     * The main tracker, or null before any tracker id was added.
     */
    public synchronized Tracker getTracker() {
        return mTrackers.isEmpty() ? null : mTrackers.values().iterator().next();
    }

    public synchronized Tracker getTracker(String trackerId) {
        return mTrackers.get(trackerId);
    }

    /**
     * GA tags for the main tracker.
     */
    public static GAFeature ga() {
        return new GAFeature(null);
    }

    public static GAFeature ga(String trackerId) {
        return new GAFeature(trackerId);
    }

    public static LocaFeature loca() {
        return new LocaFeature();
    }

    public static KruxFeature krux() {
        return new KruxFeature();
    }

    /**
     * Called by the features for each tag they are given.
     */
    public static void log(String tag) {
        Log.d(TAG, tag);
        synchronized (sLastTags) {
            sLastTags.add(tag);
            if (sLastTags.size() > MAX_LAST_TAGS) {
                sLastTags.removeFirst();
            }
        }
    }

    /**
     * The last tags given, oldest first, e.g. "ga event UX/Select label=Select_Date".
     */
    public static List<String> getLastTags() {
        synchronized (sLastTags) {
            return new ArrayList<>(sLastTags);
        }
    }

    public static void clearLastTags() {
        synchronized (sLastTags) {
            sLastTags.clear();
        }
    }
}
