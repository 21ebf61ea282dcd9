/*
 * A date slot made of a title, a placeholder label, a date text and a remove icon. Whether the
 * date text is empty decides which of these show, and an edit flag picks the highlight colours.
 * Callers push text with setDateText and the flag with setEditMode, and each call refreshes
 * visibility and colours together. Tapping remove clears the date and reports this view's own ID
 * to the registered listener, so a parent can tell two slots apart.
 */
package com.gardenor.easyvoyage.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVRelativeLayout;

public class ItemDateView extends EVRelativeLayout {
    //--------------------
    // VIEWS
    //--------------------
    @BindView(R.id.view_date_item_text) TextView mTitleText;
    @BindView(R.id.view_date_item_selection) FrameLayout mSelectionLayout;
    @BindView(R.id.view_date_item_define) TextView mDefineText;
    @BindView(R.id.view_date_item_date) TextView mDateText;
    @BindView(R.id.view_date_item_remove) ImageView mRemoveView;
    //--------------------
    // DATA
    //--------------------
    private OnItemDateListener mRemoveListener;
    /**
     * Title read from XML in initFromAttrs; it stays null when the view is built from code, since
     * the one-argument constructor skips attribute reading.
     */
    private String mAttrTitleText;
    /**
     * True when this slot is highlighted as the one being edited; only setEditMode changes it.
     */
    private boolean mIsInEditMode;

    //--------------------
    // CONSTRUCTOR
    //--------------------
    public ItemDateView(Context context) {
        super(context);
    }

    public ItemDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_date_item;
    }

    @Override
    public void initLayoutParams() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        super.initFromAttrs(attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemDateView);
        // Index 0 is the first attribute of the ItemDateView styleable; the array is recycled
        // right after reading, as TypedArray requires.
        mAttrTitleText = ta.getString(0);
        ta.recycle();
    }

    @Override
    public void initView() {
        // super.initView inflates and binds first, so the title text view exists before
        // setTitleText uses it; initFromAttrs has already run by then.
        super.initView();
        setClickable(true);
        setTitleText(mAttrTitleText);
    }

    //--------------------
    // UI EVENTS
    //--------------------

    @OnClick(R.id.view_date_item_remove)
    public void onClickRemove() {
        // reset date view
        if (mRemoveListener != null) {
            // Nothing is cleared without a listener. The reset only hides the date and remove
            // views; the placeholder label and colours change only when updateUI next runs, for
            // example through setEditMode.
            mDateText.setText("");
            mDateText.setVisibility(GONE);
            mRemoveView.setVisibility(GONE);
            // trigger listener
            mRemoveListener.onDateDeleted(getId());
        }
    }

    //--------------------
    // PUBLIC METHODS
    //--------------------

    public void setRemoveListener(OnItemDateListener removeListener) {
        mRemoveListener = removeListener;
    }

    public void setEditMode(boolean isInEditMode) {
        mIsInEditMode = isInEditMode;
        updateUI();
    }

    public void setDateText(String dateText) {
        // Null or empty text is ignored, so this cannot clear a date; clearing goes through
        // onClickRemove.
        if (!TextUtils.isEmpty(dateText))
            mDateText.setText(dateText);
        updateUI();
    }

    private void setTitleText(String titleText) {
        // Empty or null titles leave the layout's own text in place.
        if (!TextUtils.isEmpty(titleText))
            mTitleText.setText(titleText);
    }

    //--------------------
    // PRIVATE METHODS
    //--------------------

    private void updateUI() {
        updateDateVisibility();
        updateColors();
    }

    private void updateColors() {
        // Edit mode uses the highlighted background, the selected text colour and the edit icon;
        // otherwise the plain set is used.
        if (mIsInEditMode) {
            int background = R.drawable.shape_date_header_edited_bg;
            int textColor = getColor(R.color.cal_header_text_selected);
            int iconLeft = R.drawable.ic_calendar_define_edit;
            applyUI(background, textColor, iconLeft);
        } else {
            int background = R.drawable.shape_date_header_bg;
            int textColor = getColor(R.color.cal_header_text);
            int iconLeft = R.drawable.ic_calendar_define;
            applyUI(background, textColor, iconLeft);
        }
    }

    private void applyUI(@DrawableRes int background, int textColor, @DrawableRes int iconLeft) {
        mSelectionLayout.setBackgroundResource(background);
        mDateText.setTextColor(textColor);
        mDefineText.setTextColor(textColor);
        // The icon goes to the left of the define label; 0 for the other three positions removes
        // any drawable there.
        mDefineText.setCompoundDrawablesWithIntrinsicBounds(iconLeft, 0, 0, 0);
    }

    private void updateDateVisibility() {
        // The date text view itself records whether a date is set; ResumeDateView reads the same
        // field.
        boolean isDateAvailable = !TextUtils.isEmpty(mDateText.getText());
        if (isDateAvailable) {
            showDateViews();
            mDefineText.setVisibility(GONE);
        } else {
            hideDateViews();
            mDefineText.setVisibility(VISIBLE);
        }
    }

    private void showDateViews() {
        mDateText.setVisibility(VISIBLE);
        mRemoveView.setVisibility(VISIBLE);
    }

    private void hideDateViews() {
        mDateText.setVisibility(GONE);
        mRemoveView.setVisibility(GONE);
    }

    //--------------------
    // nested classes
    //--------------------
    public interface OnItemDateListener {
        void onDateDeleted(int itemId);
    }
}
