/*
 * Binds a FilterCompanyFragment to its layout. The constructor looks up the company LinearLayout
 * and subtitle TextView by id and stores them in the fragment. unbind clears both fields and the
 * target.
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

public class FilterCompanyFragment_ViewBinding<T extends FilterCompanyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FilterCompanyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_filter_company_layout, "field 'mLayout'", LinearLayout.class);
        target.mFragmentFilterCompanySubtitle = Utils.findRequiredViewAsType(source, R.id.fragment_filter_company_subtitle,
                "field 'mFragmentFilterCompanySubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayout = null;
        target.mFragmentFilterCompanySubtitle = null;

        this.target = null;
    }
}
