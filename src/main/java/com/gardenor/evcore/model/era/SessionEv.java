/*
 * Plain holder for a session, filled by Gson from the keys "id", "new" and "lastAccessTime";
 * unlike the neighbouring models, it is not Parcelable.
 */
package com.gardenor.evcore.model.era;

import com.google.gson.annotations.SerializedName;

public class SessionEv {

    @SerializedName("id")
    private String mId;
    /**
     * A missing "new" key leaves this primitive at false.
     */
    @SerializedName("new")
    private boolean mIsNew;
    @SerializedName("lastAccessTime")
    private String mLastAccessTime;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean aNew) {
        mIsNew = aNew;
    }

    public String getLastAccessTime() {
        return mLastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        mLastAccessTime = lastAccessTime;
    }
}
