package com.gardenor.core.recycler.models;

/**
 * One row of a recycler container: a data item (real data), a section or an insert such as a
 * native ad.
 */
public class DataContainer {

    private Object mData;
    /**
     * Index of the data item in the container's data list; for an absolute insert, its target
     * index; -1 for sections and inserts placed after an item.
     */
    private int mOriginalIndex;
    private boolean mRealData;
    private boolean mSection;

    public DataContainer(Object data, int originalIndex) {
        this(data, originalIndex, true);
    }

    public DataContainer(Object data, int originalIndex, boolean isRealData) {
        mData = data;
        mOriginalIndex = originalIndex;
        mRealData = isRealData;
    }

    public DataContainer(Section section) {
        this(section, -1, false);
        mSection = true;
    }

    /**
     * An insert placed after a data item.
     */
    public DataContainer(Object insert) {
        this(insert, -1, false);
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public boolean isRealData() {
        return mRealData;
    }

    public boolean isSection() {
        return mSection;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    /**
     * Data and original index only, so a new container built for a data item finds that item's
     * container in a list.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && o != null && getClass() == o.getClass()) {
            DataContainer that = (DataContainer) o;
            equals = mOriginalIndex == that.mOriginalIndex
                    && (mData != null ? mData.equals(that.mData) : that.mData == null);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int result = mData != null ? mData.hashCode() : 0;
        return 31 * result + mOriginalIndex;
    }
}
