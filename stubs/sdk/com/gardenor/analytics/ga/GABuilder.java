// Stand-in for the program's tracking library: base of the GA tag builders (custom dimensions, tag), so customDimens returns the concrete builder.
package com.gardenor.analytics.ga;

import android.util.SparseArray;

import com.gardenor.analytics.TagManager;

public abstract class GABuilder<T extends GABuilder<T>> {

    private final String mTrackerId;

    private final SparseArray<String> mCustomDimens = new SparseArray<>();

    protected GABuilder(String trackerId) {
        mTrackerId = trackerId;
    }

    /**
     * Adds the dimensions; a later value for the same index replaces the earlier one.
     */
    public T customDimens(SparseArray<String> customDimens) {
        if (customDimens != null) {
            for (int i = 0; i < customDimens.size(); i++) {
                mCustomDimens.put(customDimens.keyAt(i), customDimens.valueAt(i));
            }
        }
        return self();
    }

    public T customDimens(int index, String value) {
        mCustomDimens.put(index, value);
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * The tag's own part, e.g. "event UX/Select label=Search".
     */
    protected abstract String describe();

    public void tag() {
        String tracker = mTrackerId == null ? "" : "[" + mTrackerId + "]";
        String dims = mCustomDimens.size() == 0 ? "" : " dims=" + mCustomDimens;
        TagManager.log("ga" + tracker + " " + describe() + dims);
    }
}
