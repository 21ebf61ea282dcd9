/*
 * Connects ItemFlightInfoView's five view fields to the children with matching IDs in a source
 * view, and later detaches them. Each lookup is required, so construction fails if the layout
 * lacks an ID or holds a view of another type. unbind sets every field and the target to null.
 */
package com.gardenor.easyvoyage.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class ItemFlightInfoView_ViewBinding<T extends ItemFlightInfoView> implements Unbinder {

    protected T target;

    @UiThread
    public ItemFlightInfoView_ViewBinding(T target, View source) {
        this.target = target;
        target.mTypeView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_info_type, "field 'mTypeView'", ImageView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_info_price, "field 'mPriceView'", TextView.class);
        target.mPartnerView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_info_partner, "field 'mPartnerView'", TextView.class);
        target.mCompanyStartView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_info_company_start, "field 'mCompanyStartView'", ImageView.class);
        target.mCompanyReturnView = Utils.findRequiredViewAsType(source, R.id.view_flight_item_info_company_return, "field 'mCompanyReturnView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target left by an earlier unbind is the only guard against releasing the
        // bindings twice, and it throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTypeView = null;
        target.mPriceView = null;
        target.mPartnerView = null;
        target.mCompanyStartView = null;
        target.mCompanyReturnView = null;

        this.target = null;
    }
}
