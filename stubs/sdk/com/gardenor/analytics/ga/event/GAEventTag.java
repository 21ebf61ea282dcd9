// Stand-in for the program's tracking library com.gardenor.analytics.ga.event.GAEventTag: a GA event and its builder.
package com.gardenor.analytics.ga.event;

import com.gardenor.analytics.ga.GABuilder;

public final class GAEventTag {

    private GAEventTag() {
    }

    public static class GAEventTagBuilder extends GABuilder<GAEventTagBuilder> {

        private final String mCategory;
        private final String mAction;
        private String mLabel;
        private boolean mNonInteraction;

        public GAEventTagBuilder(String trackerId, String category, String action) {
            super(trackerId);
            mCategory = category;
            mAction = action;
        }

        public GAEventTagBuilder label(String label) {
            mLabel = label;
            return this;
        }

        public GAEventTagBuilder nonInteraction(boolean nonInteraction) {
            mNonInteraction = nonInteraction;
            return this;
        }

        @Override
        protected String describe() {
            return "event " + mCategory + "/" + mAction
                    + (mLabel == null ? "" : " label=" + mLabel)
                    + (mNonInteraction ? " nonInteraction" : "");
        }
    }
}
