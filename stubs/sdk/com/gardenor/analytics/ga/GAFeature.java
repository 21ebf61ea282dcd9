// Stand-in for the program's tracking library com.gardenor.analytics.ga.GAFeature: builds the GA tags of one tracker (null: the main one).
package com.gardenor.analytics.ga;

import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.ga.screen.GAScreenTag;

public class GAFeature {

    private final String mTrackerId;

    public GAFeature(String trackerId) {
        mTrackerId = trackerId;
    }

    public GAEventTag.GAEventTagBuilder event(String category, String action) {
        return new GAEventTag.GAEventTagBuilder(mTrackerId, category, action);
    }

    public GAScreenTag.GAScreenBuilder screen(String screenName) {
        return new GAScreenTag.GAScreenBuilder(mTrackerId, screenName);
    }
}
