package com.gardenor.core.ads.smart.models;

import android.location.Location;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The placement of a Smart ad (page and format, on the queries manager's site unless another site
 * id is set) and its targets.
 */
public class EasySmartArgs {

    /**
     * Null means the site id given to EasySmartQueriesManager.init.
     */
    private Integer mSiteId;
    private String mPageId;
    private int mFormatId;
    /**
     * Master call: the first call of a page, the one that decides its ads.
     */
    private boolean mMaster = true;
    private Location mLocation;
    /**
     * A set, because the queries manager adds the app version and immersive targets at every load
     * of the same args.
     */
    private Set<String> mTargets = new LinkedHashSet<>();

    private EasySmartArgs() {
    }

    public Integer getSiteId() {
        return mSiteId;
    }

    public boolean isDifferentSiteIdDefined() {
        return mSiteId != null;
    }

    /**
     * A String, as Smart takes it.
     */
    public String getPageId() {
        return mPageId;
    }

    public int getFormatId() {
        return mFormatId;
    }

    public boolean isMaster() {
        return mMaster;
    }

    /**
     * The master segment of a Smart call URL: "M" for a master call, "S" otherwise.
     */
    public String getMasterValue() {
        return mMaster ? "M" : "S";
    }

    public Location getLocation() {
        return mLocation;
    }

    /**
     * A query needs a page id and a format id.
     */
    public boolean isRequiredDataSet() {
        return !TextUtils.isEmpty(mPageId) && mFormatId > 0;
    }

    public void addTarget(String target) {
        mTargets.add(target);
    }

    public void addTargets(List<String> targets) {
        mTargets.addAll(targets);
    }

    /**
     * Targets in Smart's form, joined with ';', e.g. "4.4;immersive_42"; empty without targets.
     */
    public String getJoinedTargets() {
        return TextUtils.join(";", mTargets);
    }

    public static class Builder {
        private final EasySmartArgs mArgs = new EasySmartArgs();

        private Builder() {
        }

        public static Builder with(int pageId, int formatId) {
            Builder builder = new Builder();
            builder.mArgs.mPageId = String.valueOf(pageId);
            builder.mArgs.mFormatId = formatId;
            return builder;
        }

        public EasySmartArgs build() {
            return mArgs;
        }
    }
}
