/*
 * Shows a duration filter: a seek bar that runs from the best to the worst duration in 5-minute
 * steps, with labels for both ends and a floating label for the current value. setMaxMinDurations
 * sets the range and puts the thumb at the far right, which counts as "no limit". Moving the thumb
 * recolours it, moves the current label to follow it and reports the chosen duration in minutes to
 * the listener, with 0 sent when the thumb returns to the maximum. Title text and icon can come
 * from XML attributes read in initFromAttrs and applied in initView.
 */
package com.gardenor.easyvoyage.view.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

import java.util.concurrent.TimeUnit;

public class DurationFilterView extends EVLinearLayout
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Used both as a progress count (how many steps from either end count as near the border) and
     * as a pixel margin for the current label.
     */
    private static final int BORDER_GAP_LIMIT = 10;

    @BindView(R.id.view_filter_duration_title)
    TextView mTitleView;

    @BindView(R.id.view_filter_duration_best)
    TextView mBestView;

    @BindView(R.id.view_filter_duration_worst)
    TextView mWorstView;

    @BindView(R.id.view_filter_duration_current)
    TextView mCurrentView;

    @BindView(R.id.view_filter_duration_slider)
    AppCompatSeekBar mSeekBarView;

    /**
     * Kept so the thumb colour can be changed and its bounds read to place the current label.
     */
    private ShapeDrawable mThumb;

    /**
     * Lower end of the range; progress 0 maps to this value.
     */
    private int mBestDurationMinutes;
    private int mWorstDurationMinutes;
    private static final int SEEK_BAR_PROGRESS_STEP = 5; //minutes

    private Drawable mAttrTitleIcon;
    private String mAttrTitleText;

    private OnDurationChangedListener mDurationChangedListener;

    public DurationFilterView(final Context context) {
        super(context);
    }

    public DurationFilterView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DurationFilterView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_filter_duration;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(final AttributeSet attrs) {
        // Index 0 is read as the title icon and index 1 as the title text; recycle returns the
        // TypedArray once both values are read.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DurationFilterView);
        mAttrTitleIcon = typedArray.getDrawable(0);
        mAttrTitleText = typedArray.getString(1);

        typedArray.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleIcon(mAttrTitleIcon);
        setTitleText(mAttrTitleText);
        initSeekBar();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The maximum position means "no limit": the thumb turns inactive and the listener
        // receives 0 instead of a duration.
        if (progress == getSeekBarProgressMax()) {
            inactiveSeekBar();
        } else {
            activateSeekBar();
            // Example: best 120 and progress 10 give 120 + 10 * 5 = 170 minutes.
            final int currentTime = mBestDurationMinutes + (progress * SEEK_BAR_PROGRESS_STEP);
            final String textTime = getTimeFromMinutes(getContext(), currentTime);
            mCurrentView.setText(textTime);
            notifyDurationChanged(currentTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setOnDurationChangedListener(final OnDurationChangedListener listener) {
        mDurationChangedListener = listener;
    }

    /**
     * Note the order: worst (upper end) first, then best. Resets the slider to its maximum.
     */
    public void setMaxMinDurations(final int worstDurationMin, final int bestDurationMin) {
        mWorstDurationMinutes = worstDurationMin;
        mBestDurationMinutes = bestDurationMin;
        updateSeekBarValues();
    }

    public void setCurrentValue(final int currentValueInMinutes) {
        // Integer division rounds down to a step: best 120, value 173 gives gap 53 and progress
        // 10, which is 170 minutes.
        final int gap = currentValueInMinutes - mBestDurationMinutes;
        mSeekBarView.setProgress(gap / SEEK_BAR_PROGRESS_STEP);
    }

    public void setTitleText(final String leftText) {
        // Null or empty text is ignored, so the title set in the layout stays.
        if (!TextUtils.isEmpty(leftText)) {
            mTitleView.setText(leftText);
        }
    }

    public void setTitleIcon(final Drawable icon) {
        if (icon != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    private void initSeekBar() {
        mSeekBarView.setOnSeekBarChangeListener(this);
        setSeekBarProgressBackgroundTint();
        initSeekBarThumb();
    }

    private void setSeekBarProgressBackgroundTint() {
        // setProgressBackgroundTintList exists only from Lollipop on; older devices keep the
        // default track colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSeekBarView.setProgressBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
        }
    }

    private void initSeekBarThumb() {
        // The thumb is a plain oval sized from a dimension resource, starting in the inactive
        // colour because the slider starts at its maximum.
        mThumb = new ShapeDrawable(new OvalShape());
        final int size = getThumbSize();
        mThumb.getPaint().setColor(getThumbInactiveColor());
        mThumb.setIntrinsicHeight(size);
        mThumb.setIntrinsicWidth(size);
        mSeekBarView.setThumb(mThumb);
    }

    private void setSeekBarThumbColor(final int color) {
        mThumb.getPaint().setColor(color);
    }

    private int getThumbActivateColor() {
        return ContextCompat.getColor(getContext(), R.color.view_filter_duration_accent);
    }

    private int getThumbInactiveColor() {
        return ContextCompat.getColor(getContext(), R.color.view_filter_duration_inactive);
    }

    private int getThumbSize() {
        return getResources().getDimensionPixelSize(R.dimen.view_filter_duration_thumb_size);
    }

    private void activateSeekBar() {
        setSeekBarThumbColor(getThumbActivateColor());
        setCurrentViewPositionX();
    }

    private void inactiveSeekBar() {
        setSeekBarThumbColor(getThumbInactiveColor());
        setCurrentViewPositionX();
        // Sends 0 to tell the listener that no duration limit is set.
        notifyDurationChanged(0);
    }

    private void updateSeekBarValues() {
        final int maxProgress = getSeekBarProgressMax();

        mBestView.setText(getTimeFromMinutes(getContext(), mBestDurationMinutes));
        mWorstView.setText(getTimeFromMinutes(getContext(), mWorstDurationMinutes));

        mSeekBarView.setMax(maxProgress);
        // Placing progress at the maximum starts the slider in the inactive, no-limit state.
        mSeekBarView.setProgress(maxProgress);
    }

    /**
     * Centres the current label over the thumb, except within BORDER_GAP_LIMIT steps of either
     * end, where it is pinned 10 px from that edge to stay inside the slider. When max is 20 or
     * less the two ranges overlap and the left case wins because it is checked first.
     */
    private void setCurrentViewPositionX() {
        final int maxProgress = getSeekBarProgressMax();
        final int progress = mSeekBarView.getProgress();
        final float thumbCenterX = mThumb.getBounds().exactCenterX();
        final float newCurrentViewPosX = thumbCenterX - (mCurrentView.getWidth() / 2);

        if (isCloseToLeftBorder(progress)) {
            mCurrentView.setX(BORDER_GAP_LIMIT);
        } else if (isCloseToRightBorder(progress)) {
            mCurrentView.setX(mSeekBarView.getWidth() - mCurrentView.getWidth() - BORDER_GAP_LIMIT);
        } else {
            mCurrentView.setX(newCurrentViewPosX);
        }

        // At the maximum there is no value to show, so the label is hidden but keeps its space.
        if (progress == maxProgress) {
            mCurrentView.setVisibility(View.INVISIBLE);
        } else {
            mCurrentView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCloseToLeftBorder(final int progress) {
        return progress >= 0 && progress <= BORDER_GAP_LIMIT;
    }

    private boolean isCloseToRightBorder(final int progress) {
        final int maxProgress = getSeekBarProgressMax();
        return progress >= maxProgress - BORDER_GAP_LIMIT && progress <= maxProgress;
    }

    private int getSeekBarProgressMax() {
        // Rounds down: best 120 and worst 303 give gap 183 and max 36, so the highest value shown
        // before "no limit" is 120 + 35 * 5 = 295.
        final int gap = mWorstDurationMinutes - mBestDurationMinutes;
        return gap / SEEK_BAR_PROGRESS_STEP;
    }

    private void notifyDurationChanged(final int newDurationMin) {
        if (mDurationChangedListener != null) {
            mDurationChangedListener.onDurationChanged(newDurationMin);
        }
    }

    public interface OnDurationChangedListener {
        void onDurationChanged(int newDurationMin);
    }

    /**
     * Example: 170 minutes gives hours 2 and minutes 50, passed as "02" and "50" to the format
     * string.
     */
    public static String getTimeFromMinutes(final Context context, final int minuteDuration) {
        final int hours = (int) TimeUnit.MINUTES.toHours(minuteDuration);
        final int minutes = minuteDuration % 60;
        return getTime(context, unitToString(hours), unitToString(minutes));
    }

    private static String getTime(final Context context, final String hours, final String minutes) {
        return context.getResources()
                .getString(R.string.filter_duration_time, hours, minutes);
    }

    private static String unitToString(final int unit) {
        // Pads single digits with a leading zero, so 5 becomes "05".
        return (unit >= 10) ? String.valueOf(unit) : "0" + unit;
    }
}
