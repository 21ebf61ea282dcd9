/*
 * Abstract CardView base that runs a fixed setup from every constructor. The constructors that
 * take an AttributeSet first pass it to initFromAttrs. Then initView applies the subclass layout
 * params, inflates the subclass layout into this card and binds annotated views with ButterKnife.
 * These hooks run inside the superclass constructor, so subclass field initializers and
 * constructor bodies have not run yet when the overrides are called.
 */
package com.gardenor.easyvoyage.view.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import butterknife.ButterKnife;

public abstract class EVCardView extends CardView implements EVLayout {

    public EVCardView(Context context) {
        super(context);
        initView();
    }

    public EVCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttrs(attrs);
        initView();
    }

    public EVCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttrs(attrs);
        initView();
    }

    @Override
    public void initFromAttrs(AttributeSet attrs) {
    }

    @Override
    @CallSuper
    public void initView() {
        initLayoutParams();
        inflateLayout();
        ButterKnife.bind(this);
    }

    @Override
    public int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    private void inflateLayout() {
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
        }
    }

}
