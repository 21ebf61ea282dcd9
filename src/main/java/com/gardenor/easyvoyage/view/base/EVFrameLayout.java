/*
 * Abstract FrameLayout base that gives subclasses one setup path. Every constructor calls
 * initView, but only the two taking an AttributeSet call initFromAttrs before it, so a view built
 * from code gets no attribute values. initView always applies params, then inflates, then binds
 * views, and it runs before any subclass field initializer.
 */
package com.gardenor.easyvoyage.view.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class EVFrameLayout extends FrameLayout implements EVLayout {

    public EVFrameLayout(Context context) {
        super(context);
        initView();
    }

    public EVFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttrs(attrs);
        initView();
    }

    public EVFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A layout id of zero or less skips inflation, but ButterKnife.bind still runs afterwards,
        // so required bound views would then find no children.
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
        }
    }

}
