package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

/**
 * Assigns FilterPartnerFragment's partner container from the inflated layout. It fails if the id
 * is missing or has another view type.
 */
public class FilterPartnerFragment_ViewBinding<T extends FilterPartnerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FilterPartnerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_filter_partner_layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayout = null;

        this.target = null;
    }
}
