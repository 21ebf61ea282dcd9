/*
 * Shows one filter row in a card: an icon, a label, an optional value with a delete icon, and
 * opens a filter screen when tapped. setType supplies the FilterType, the parameter objects and
 * the remove listener, which onClickLayout and onClickDelete then use; until it is called, tapping
 * the row does nothing. setInputText shows the value with its delete icon when it is not empty and
 * hides both otherwise.
 */
package com.gardenor.easyvoyage.view.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.FilterType;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.view.base.EVCardView;

public class ItemFilterView extends EVCardView{

    @BindView(R.id.view_filter_item_icon)
    ImageView mIconView;

    @BindView(R.id.view_filter_item_text)
    TextView mLeftText;

    @BindView(R.id.view_filter_item_input)
    TextView mInputText;

    @BindView(R.id.view_filter_item_delete)
    ImageView mDeleteView;

    /**
     * Attribute values read in initFromAttrs and applied in initView.
     */
    private Drawable mAttrIcon;
    private String mAttrLeftText;
    /**
     * Set only through setType; null until then, which makes onClickLayout a no-op.
     */
    private FilterType mType;
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;
    private ItemOnClickListener mOnClickListener;

    public ItemFilterView(Context context) {
        super(context);
    }

    public ItemFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_filter_item;
    }

    @Override
    public void initLayoutParams() {
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
        // Indexes 0 and 1 are positions in the ItemFilterView styleable array and must follow its
        // declared order.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemFilterView);
        mAttrIcon     = ta.getDrawable(0);
        mAttrLeftText = ta.getString(1);
        ta.recycle();
    }

    @Override
    public void initView() {
        super.initView();
        setIcon(mAttrIcon);
        setLeftText(mAttrLeftText);
    }

    @OnClick(R.id.view_filter_item_root)
    public void onClickLayout() {
        // The activity is found from the view's context; if none is found, or setType has not run,
        // the tap is ignored.
        EVBaseActivity activity = EVBaseActivity.scanForActivity(getContext());
        if (activity != null && mType != null && mFilterParam != null) {
            // mSearchParam and mPriceParam are passed as stored, with no null check of their own
            // here.
            mType.openMe(activity, mFilterParam, mSearchParam, mPriceParam);
        }
    }

    @OnClick(R.id.view_filter_item_delete)
    public void onClickDelete() {
        // The row hides its value itself before telling the listener, so the listener only needs
        // to update the model; it gets mType, which is null if setType never ran.
        hideInputView();
        if (mOnClickListener != null) {
            mOnClickListener.onClickItemRemove(mType);
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it sets only the
     * remove callback and does not touch the row's own click handling.
     */
    public void setOnClickListener(ItemOnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Replaces all stored state at once, including any listener set earlier through
     * setOnClickListener.
     */
    public void setType(@NonNull FilterType type,
                        @NonNull FilterParam filterParam,
                        @NonNull SearchParam searchParam,
                        @NonNull PriceParam priceParam,
                        ItemOnClickListener listener) {
        mType = type;
        mFilterParam = filterParam;
        mSearchParam = searchParam;
        mPriceParam = priceParam;
        mOnClickListener = listener;
    }

    public void setInputText(String inputText) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the value and the
        // delete icon.
        if (!TextUtils.isEmpty(inputText)) {
            mInputText.setText(inputText);
            showInputView();
        } else {
            hideInputView();
        }
    }

    private void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            mLeftText.setText(leftText);
        }
    }

    private void setIcon(Drawable icon) {
        if (icon != null) {
            mIconView.setImageDrawable(icon);
        }
    }

    private void showInputView() {
        mInputText.setVisibility(View.VISIBLE);
        mDeleteView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the row collapses and takes no space for the hidden views.
     */
    public void hideInputView() {
        mInputText.setVisibility(View.GONE);
        mDeleteView.setVisibility(View.GONE);
    }

    /**
     * Listener
     */

    public interface ItemOnClickListener {
        void onClickItemRemove(FilterType type);
    }
}
