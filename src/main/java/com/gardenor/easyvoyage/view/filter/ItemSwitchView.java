/*
 * Shows a text label beside a SwitchCompat and reports every checked change to a
 * SwitchOnCheckedListener together with a string tag. initView installs the internal change
 * listener and sets the label from the XML attribute. setChecked goes through that listener, while
 * setCheckedWithoutTrigger detaches it, changes the state and installs a fresh one, so no callback
 * fires. The row uses a white background, horizontal orientation and padding from dimension
 * resources.
 */
package com.gardenor.easyvoyage.view.filter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

public class ItemSwitchView extends EVLinearLayout {

    @BindView(R.id.view_switch_item_switch)
    SwitchCompat mSwitchView;

    @BindView(R.id.view_switch_item_text)
    TextView mTextView;

    /**
     * mTag starts as "", so the listener receives an empty tag until setTag(String) is called.
     */
    private String mTag = "", mAttrText;
    private SwitchOnCheckedListener mOnCheckedListener;

    public ItemSwitchView(Context context) {
        super(context);
    }

    public ItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_switch_item;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Weight 1.0 lets the row share free space when placed in a LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        setPadding();
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSwitchView);
        // Index 0 is the first attribute of the ItemSwitchView styleable array.
        mAttrText = ta.getString(0);
        ta.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        setSwitchListener();
        setText(mAttrText);
    }

    public void setOnCheckedListener(SwitchOnCheckedListener listener) {
        this.mOnCheckedListener = listener;
    }

    /**
     * A String argument picks this overload over View.setTag(Object), so the value goes into mTag
     * and not into the view's own tag.
     */
    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setText(@StringRes int textId) {
        // getString throws Resources.NotFoundException if the id does not exist.
        String text = getResources().getString(textId);
        setText(text);
    }

    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
    }

    public void setChecked(boolean isChecked) {
        mSwitchView.setChecked(isChecked);
    }

    public void setCheckedWithoutTrigger(boolean isChecked) {
        // The listener must be removed before setChecked, since SwitchCompat calls it on every
        // state change.
        mSwitchView.setOnCheckedChangeListener(null);
        mSwitchView.setChecked(isChecked);
        // Re-installing is safe because the listener is always the internal one, which reads
        // mOnCheckedListener and mTag when it fires.
        setSwitchListener();
    }

    private void setSwitchListener() {
        mSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change with no listener set only moves the switch.
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(mTag, isChecked);
                }
            }
        });
    }

    private void setPadding() {
        Resources res = getContext().getResources();
        int resTopBotId = R.dimen.notification_switch_item_padding_top_bot;
        int resRightId = R.dimen.notification_switch_item_padding_right;

        int paddingTopBot = res.getDimensionPixelSize(resTopBotId);
        int paddingRight = res.getDimensionPixelSize(resRightId);
        // The left padding is 0 and top and bottom share one dimension; the dimension values are
        // converted to whole pixels.
        setPadding(0, paddingTopBot, paddingRight, paddingTopBot);
    }

    /**
     * Listener
     */

    public interface SwitchOnCheckedListener {
        /**
         * Called on each change of the switch state, whether from the user or from setChecked,
         * with the tag current at that moment.
         */
        void onChecked(String tag, boolean isChecked);
    }
}
