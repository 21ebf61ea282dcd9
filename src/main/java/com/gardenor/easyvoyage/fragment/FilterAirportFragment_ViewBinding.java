/*
 * Binds a FilterAirportFragment to its layout. The constructor looks up the start and return
 * AirportFilterViews by id and assigns them to the fragment's fields. unbind clears both fields
 * and the target.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.AirportFilterView;

public class FilterAirportFragment_ViewBinding<T extends FilterAirportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FilterAirportFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mAirportStartView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_airport_start, "field 'mAirportStartView'",
                AirportFilterView.class);
        target.mAirportReturnView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_airport_return, "field 'mAirportReturnView'",
                AirportFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAirportStartView = null;
        target.mAirportReturnView = null;

        this.target = null;
    }
}
