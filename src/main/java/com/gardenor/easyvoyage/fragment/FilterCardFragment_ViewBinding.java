/*
 * Binds a FilterCardFragment to its layout. The constructor looks up the card LinearLayout and
 * subtitle TextView by id and stores them in the fragment's fields. unbind clears both fields and
 * the target.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class FilterCardFragment_ViewBinding<T extends FilterCardFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FilterCardFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_filter_card_layout, "field 'mLayout'", LinearLayout.class);
        target.mFragmentFilterCardSubtitle = Utils.findRequiredViewAsType(source, R.id.fragment_filter_card_subtitle,
                "field 'mFragmentFilterCardSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayout = null;
        target.mFragmentFilterCardSubtitle = null;

        this.target = null;
    }
}
