// Stand-in for the program's tracking library's Krux feature (TagManager.krux()): page views and events are logged as tags, nothing is sent.
package com.gardenor.analytics.krux;

import android.os.Bundle;

import com.gardenor.analytics.TagManager;

import java.util.TreeMap;

public class KruxFeature {

    public ScreenBuilder screen(String screenName) {
        return new ScreenBuilder(screenName);
    }

    public EventBuilder event(String eventId) {
        return new EventBuilder(eventId);
    }

    /**
     * The bundle's entries sorted by key, e.g. "{ev_from=PAR, ev_to=NCE}".
     */
    private static String toText(Bundle bundle) {
        TreeMap<String, Object> entries = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                entries.put(key, bundle.get(key));
            }
        }
        return entries.toString();
    }

    public static class ScreenBuilder {

        private final String mScreenName;
        private Bundle mPageAttributes;
        private Bundle mUserAttributes;

        ScreenBuilder(String screenName) {
            mScreenName = screenName;
        }

        public ScreenBuilder pageAttributes(Bundle pageAttributes) {
            mPageAttributes = pageAttributes;
            return this;
        }

        public ScreenBuilder userAttributes(Bundle userAttributes) {
            mUserAttributes = userAttributes;
            return this;
        }

        public void tag() {
            TagManager.log("krux screen " + mScreenName + " page=" + toText(mPageAttributes)
                    + " user=" + toText(mUserAttributes));
        }
    }

    public static class EventBuilder {

        private final String mEventId;
        private Bundle mAttributes;

        EventBuilder(String eventId) {
            mEventId = eventId;
        }

        public EventBuilder attributes(Bundle attributes) {
            mAttributes = attributes;
            return this;
        }

        public void tag() {
            TagManager.log("krux event " + mEventId + " " + toText(mAttributes));
        }
    }
}
