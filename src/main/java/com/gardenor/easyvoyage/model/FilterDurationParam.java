/*
 * Keeps two maximum durations in minutes, one for the start leg and one for the return leg, plus a
 * MetricsTime object carried along untouched. A value of zero means that leg is unset, and
 * hasStartDuration, hasReturnDuration, hasDuration and isDefault are all derived from that test.
 * getTextMaxDuration turns whichever limits are set into display text through
 * DurationFilterView.getTimeFromMinutes and a string resource. Parcel write and read follow the
 * same order: MetricsTime, start minutes, return minutes.
 */
package com.gardenor.easyvoyage.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.model_interfaces.IFilterParam;
import com.gardenor.easyvoyage.view.filter.DurationFilterView;
import com.gardenor.evcore.model.era.MetricsTime;

public class FilterDurationParam implements Parcelable, IFilterParam {
    private MetricsTime mMetricsTime;
    /**
     * Any nonzero value, negative included, counts as set.
     */
    private int mStartMaxDurationMinute;
    private int mReturnMaxDurationMinute;

    @Override
    public boolean isDefault() {
        return (mStartMaxDurationMinute == 0 && mReturnMaxDurationMinute == 0);
    }

    public MetricsTime getMetricsTime() {
        return mMetricsTime;
    }

    public void setMetricsTime(MetricsTime metricsTime) {
        mMetricsTime = metricsTime;
    }

    public int getStartMaxDurationMinute() {
        return mStartMaxDurationMinute;
    }

    public void setStartMaxDurationMinute(int startMaxDurationMinute) {
        mStartMaxDurationMinute = startMaxDurationMinute;
    }

    public int getReturnMaxDurationMinute() {
        return mReturnMaxDurationMinute;
    }

    public void setReturnMaxDurationMinute(int returnMaxDurationMinute) {
        mReturnMaxDurationMinute = returnMaxDurationMinute;
    }

    /**
     * Chooses among four cases: both set gives the formatted resource holding both times; only
     * start gives the start time alone; only return gives the return time alone; neither gives an
     * empty string. Example: start 90, return 0 yields just the text for 90 minutes.
     */
    public String getTextMaxDuration(Context context) {
        return hasStartDuration() && hasReturnDuration()
                ? context.getString(R.string.filter_duration_selected_display,
                    DurationFilterView.getTimeFromMinutes(context, mStartMaxDurationMinute),
                    DurationFilterView.getTimeFromMinutes(context, mReturnMaxDurationMinute))
                : hasStartDuration()
                ? DurationFilterView.getTimeFromMinutes(context, mStartMaxDurationMinute)
                : hasReturnDuration()
                ? DurationFilterView.getTimeFromMinutes(context, mReturnMaxDurationMinute)
                : "";
    }

    public boolean hasDuration() {
        return hasStartDuration() || hasReturnDuration();
    }

    public boolean hasStartDuration() {
        return mStartMaxDurationMinute != 0;
    }

    public boolean hasReturnDuration() {
        return mReturnMaxDurationMinute != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mMetricsTime stays null until setMetricsTime is called, since the no-arg constructor
        // never assigns it.
        dest.writeParcelable(this.mMetricsTime, flags);
        dest.writeInt(this.mStartMaxDurationMinute);
        dest.writeInt(this.mReturnMaxDurationMinute);
    }

    /**
     * Both minute fields start at 0, so a new instance is default.
     */
    public FilterDurationParam() {
    }

    protected FilterDurationParam(Parcel in) {
        this.mMetricsTime = in.readParcelable(MetricsTime.class.getClassLoader());
        this.mStartMaxDurationMinute = in.readInt();
        this.mReturnMaxDurationMinute = in.readInt();
    }

    public static final Parcelable.Creator<FilterDurationParam> CREATOR = new Parcelable.Creator<FilterDurationParam>() {
        @Override
        public FilterDurationParam createFromParcel(Parcel source) {
            return new FilterDurationParam(source);
        }

        @Override
        public FilterDurationParam[] newArray(int size) {
            return new FilterDurationParam[size];
        }
    };
}
