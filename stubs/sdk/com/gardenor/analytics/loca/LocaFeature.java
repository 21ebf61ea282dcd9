// Stand-in for the program's tracking library's Localytics feature (TagManager.loca()): events, screens and profile attributes are logged as tags, nothing is sent.
package com.gardenor.analytics.loca;

import com.gardenor.analytics.TagManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocaFeature {

    public EventBuilder event(String eventName) {
        return new EventBuilder(eventName);
    }

    public void tagScreen(String screenName) {
        TagManager.log("loca screen " + screenName);
    }

    public void setProfileAttribute(String attribute, String value) {
        TagManager.log("loca profile " + attribute + "=" + value);
    }

    public void setProfileAttribute(String attribute, long value) {
        TagManager.log("loca profile " + attribute + "=" + value);
    }

    public static class EventBuilder {

        private final String mEventName;
        private final Map<String, String> mAttributes = new LinkedHashMap<>();

        EventBuilder(String eventName) {
            mEventName = eventName;
        }

        public EventBuilder attribute(String key, String value) {
            mAttributes.put(key, value);
            return this;
        }

        public EventBuilder attributes(Map<String, String> attributes) {
            mAttributes.putAll(attributes);
            return this;
        }

        public void tag() {
            TagManager.log("loca event " + mEventName + " " + mAttributes);
        }
    }
}
