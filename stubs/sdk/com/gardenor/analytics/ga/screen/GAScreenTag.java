// Stand-in for the program's tracking library com.gardenor.analytics.ga.screen.GAScreenTag: a GA screen view and its builder.
package com.gardenor.analytics.ga.screen;

import android.util.SparseArray;

import com.gardenor.analytics.ga.GABuilder;

public final class GAScreenTag {

    private GAScreenTag() {
    }

    public static class GAScreenBuilder extends GABuilder<GAScreenBuilder> {

        private final String mScreenName;
        private final SparseArray<Float> mMetrics = new SparseArray<>();

        public GAScreenBuilder(String trackerId, String screenName) {
            super(trackerId);
            mScreenName = screenName;
        }

        public GAScreenBuilder metrics(int index, Float value) {
            mMetrics.put(index, value);
            return this;
        }

        @Override
        protected String describe() {
            return "screen " + mScreenName + (mMetrics.size() == 0 ? "" : " metrics=" + mMetrics);
        }
    }
}
