/*
 * Hooks the EV base views call during construction; subclasses supply the layout id and the layout
 * params.
 */
package com.gardenor.easyvoyage.view.base;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;

public interface EVLayout {

    @LayoutRes
    int getLayoutId();

    void initFromAttrs(AttributeSet attrs);

    void initLayoutParams();

    void initView();

    int getColor(@ColorRes int colorId);

}
