/*
 * Shows a passenger-count stepper: a number with add and remove buttons, an icon that changes with
 * the count, an optional plural label and a coloured count. Clicks on the add and remove views are
 * routed in by the matching binding class. Each click changes mValue inside [mMinValue,
 * mMaxValue], tells the optional listener, then redraws every part through updateUI. An add click
 * at the maximum shows a Snackbar instead, one at a time, if a message id was set. setValue,
 * setMinValue and setMaxValue set the state from code and redraw, but never call the listener.
 */
package com.gardenor.easyvoyage.view.passenger;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

public class SeatPassengerView extends EVLinearLayout {

    @BindView(R.id.view_passenger_seat_icon)
    ImageView mIcon;

    @BindView(R.id.view_passenger_seat_text)
    TextView mText;

    @BindView(R.id.view_passenger_seat_number)
    TextView mNumberView;

    @BindView(R.id.view_passenger_seat_add)
    ImageView mAddView;

    @BindView(R.id.view_passenger_seat_remove)
    ImageView mRemoveView;

    /**
     * Plural resource id read from attribute index 0 of the SeatPassengerView styleable; 0 means
     * no label text is written.
     */
    private Integer mPluralId;

    private int mMinValue = 0;

    /**
     * Upper bound for add clicks; it starts at 0, so until setMaxValue is called every add click
     * takes the max-reached branch.
     */
    private int mMaxValue;
    private int mValue = 0;

    private int mMaxValueMessageId = 0;
    /**
     * Set while a max-value Snackbar is on screen and cleared by its dismiss callback, so repeated
     * add clicks at the maximum show only one.
     */
    private boolean mIsSnackbarDisplaying;

    @Nullable
    private SeatOnValueChangedListener mOnValueChangedListener;

    public SeatPassengerView(Context context) {super(context);}
    public SeatPassengerView(Context context, AttributeSet attrs) {super(context, attrs);}
    public SeatPassengerView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override
    public int getLayoutId() {
        return R.layout.view_passenger_seat;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SeatPassengerView);
        mPluralId = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        // updateUI dereferences mIcon and the other bound views, so they must be non-null by the
        // time it runs here.
        updateUI();
    }

    @OnClick(R.id.view_passenger_seat_add)
    public void onClickAdd() {
        // Strict less-than keeps the value at most mMaxValue: with max 3 and value 3 the click
        // goes to the else branch instead of reaching 4. The listener is told before the redraw.
        if (mValue < mMaxValue) {
            mValue++;
            notifyOnValueChanged();
            updateUI();
        } else {
            notifyOnMaxValueReached();
        }
    }

    @OnClick(R.id.view_passenger_seat_remove)
    public void onClickRemove() {
        // Mirror of onClickAdd without a message: at mMinValue the click is simply ignored.
        if (mValue > mMinValue) {
            mValue--;
            notifyOnValueChanged();
            updateUI();
        }
    }

    public void setOnValueChangedListener(@Nullable SeatOnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }

    public int getValue() {
        return mValue;
    }

    public void setMaxValueMessageId(@StringRes int messageId) {
        mMaxValueMessageId = messageId;
    }

    /**
     * Stores the value as given, with no range check, and redraws; the listener is not notified.
     */
    public void setValue(int value) {
        mValue = value;
        updateUI();
    }

    /**
     * Lowering the maximum below the current value pulls the value down to it, e.g. value 5 and
     * new max 3 gives value 3; the listener is not told of that change.
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mValue > mMaxValue) {
            mValue = mMaxValue;
        }
        updateUI();
    }

    public void setMinValue(int minValue) {
        // Raising the minimum above the current value lifts the value to it, again without
        // notifying the listener.
        mMinValue = minValue;
        if (mValue < mMinValue) {
            mValue = mMinValue;
        }
        updateUI();
    }

    private void updateUI() {
        setPassengerIcon();
        setText();
        setNumber();
        setAddIcon();
        setRemoveIcon();
    }

    private void setPassengerIcon() {
        int resId = getPassengerIcon();
        mIcon.setImageResource(resId);
    }

    @DrawableRes
    private int getPassengerIcon() {
        // Maps the count to an icon: 0 and 1 share the single-passenger drawable, 2 has its own,
        // and every other value, including 3 and above, falls to default.
        switch (mValue) {
            case 0:
            case 1:
                return R.drawable.ic_passenger_one;
            case 2:
                return R.drawable.ic_passenger_two;
            default:
                return R.drawable.ic_passenger_three;
        }
    }

    private void setText() {
        // getResourceId gave 0 when the attribute was absent, so 0 counts as no plural;
        // getQuantityString then picks the plural form for mValue, e.g. the "one" form for 1 in
        // English.
        if (mPluralId != null && mPluralId != 0) {
            Resources res = getResources();
            mText.setText(res.getQuantityString(mPluralId, mValue));
        }
    }

    private void setNumber() {
        mNumberView.setText(String.valueOf(mValue));
        // Zero is shown in the subtitle colour, any other count in the selected colour.
        int colorId = (mValue == 0) ? R.color.home_text_subtitle : R.color.app_text_selected;
        mNumberView.setTextColor(getColor(colorId));
    }

    private void setAddIcon() {
        // Equality decides the disabled look, so the add icon is greyed only when the value sits
        // exactly at the maximum.
        if (mValue == mMaxValue) {
            mAddView.setImageResource(R.drawable.ic_passenger_add_disabled);
        } else {
            mAddView.setImageResource(R.drawable.ic_passenger_add);
        }
    }

    private void setRemoveIcon() {
        // Likewise the remove icon is greyed only when the value equals the minimum exactly.
        if (mValue == mMinValue) {
            mRemoveView.setImageResource(R.drawable.ic_passenger_remove_disabled);
        } else {
            mRemoveView.setImageResource(R.drawable.ic_passenger_remove);
        }
    }

    private void notifyOnValueChanged() {
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onSeatValueChanged(mValue);
        }
    }

    private void notifyOnMaxValueReached() {
        if (mMaxValueMessageId != 0 && !mIsSnackbarDisplaying) {
            mIsSnackbarDisplaying = true;

            // The Snackbar is anchored to mRemoveView, from which it finds a parent to attach to;
            // a message id of 0 skips this whole block.
            Snackbar snackbar = Snackbar.make(mRemoveView, mMaxValueMessageId, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundResource(R.color.colorPrimary);
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>(){
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    mIsSnackbarDisplaying = false;
                }
            });
            snackbar.show();
        }
    }

    /**
     * Receives the new count after each add or remove click that changed it.
     */
    public interface SeatOnValueChangedListener {
        void onSeatValueChanged(int value);
    }
}
