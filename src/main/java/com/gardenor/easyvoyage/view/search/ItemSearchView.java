/*
 * Shows one row of the search form: an icon, a left label, an input text and a delete button. The
 * icon and label can come from XML attributes, which initFromAttrs reads into fields and initView
 * then applies, so the attributes must be read before initView runs. Input text and hint share one
 * private setter that picks alignment and color, and an empty value clears the text and hides the
 * delete button. A delete click is forwarded to an ItemOnClickListener, which is separate from the
 * View click listener that shares the method name.
 */
package com.gardenor.easyvoyage.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.base.EVCardView;

public class ItemSearchView extends EVCardView {

    @BindView(R.id.view_search_item_icon)
    ImageView mIconView;

    @BindView(R.id.view_search_item_text)
    TextView mLeftText;

    @BindView(R.id.view_search_item_input)
    TextView mInputText;

    @BindView(R.id.view_search_item_delete)
    ImageView mDeleteView;

    /**
     * These hold the XML attribute values between initFromAttrs and initView; either one is null
     * when its attribute is not set.
     */
    private String mAttrLeftText;
    private Drawable mAttrIcon;

    public interface ItemOnClickListener {

        void onClickItemRemove();

    }

    private ItemOnClickListener mOnClickListener;

    public ItemSearchView(Context context) {
        super(context);
    }

    public ItemSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_search_item;
    }

    @Override
    public void initLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSearchView);

        mAttrIcon = array.getDrawable(0);
        mAttrLeftText = array.getString(1);

        array.recycle();
    }

    @Override
    public void initView() {
        super.initView();

        setIcon(mAttrIcon);
        setLeftText(mAttrLeftText);
    }

    @OnClick(R.id.view_search_item_delete)
    public void onClickDelete() {
        // Without a listener, a delete click does nothing, not even clearing the text.
        if (mOnClickListener != null) {
            clearInputText();
            mOnClickListener.onClickItemRemove();
        }
    }

    /**
     * This overloads View.setOnClickListener by parameter type, so it only receives delete clicks
     * and leaves whole-row clicks untouched.
     */
    public void setOnClickListener(ItemOnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setLeftText(String leftText) {
        // An empty or null label keeps the text already shown, so this cannot be used to blank the
        // label.
        if (!TextUtils.isEmpty(leftText)) {
            mLeftText.setText(leftText);
        }
    }

    public void setLeftTextColorId(@ColorRes int colorRes) {
        int currentColor = ContextCompat.getColor(getContext(), colorRes);
        mLeftText.setTextColor(currentColor);
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            mIconView.setImageDrawable(icon);
        }
    }

    public void setIconId(@DrawableRes int drawableId) {
        mIconView.setImageResource(drawableId);
    }

    public void clearInputText() {
        setInputText("");
    }

    public void setInputText(String inputText) {
        setInputText(inputText, Gravity.START | Gravity.LEFT, R.color.app_text_selected);
    }

    public void setInputTextHint(String promptText) {
        setInputText(promptText, Gravity.END | Gravity.RIGHT, R.color.app_text_hint);
    }

    public String getInputText() {
        return mInputText.getText().toString();
    }

    public void showDeleteView() {
        mDeleteView.setVisibility(VISIBLE);
    }

    public void hideDeleteView() {
        mDeleteView.setVisibility(GONE);
    }

    private void setInputText(String inputText, int gravity, @ColorRes int colorRes) {
        // Filled text is drawn start-aligned in the selected color, and a hint end-aligned in the
        // hint color. The delete button is hidden here but never shown, so callers must call
        // showDeleteView themselves.
        if (!TextUtils.isEmpty(inputText)) {
            int color = getColor(colorRes);
            mInputText.setGravity(gravity);
            mInputText.setTextColor(color);
            mInputText.setText(inputText);
        } else {
            mInputText.setText("");
            hideDeleteView();
        }
    }

}
