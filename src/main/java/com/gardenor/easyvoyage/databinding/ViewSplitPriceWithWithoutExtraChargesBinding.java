/*
 * Shows a trip's price twice, once including extra charges and once excluding them, taking both
 * strings from a TripExtraChargesVM into two TextViews under a FrameLayout root. Calling
 * setViewModel raises bit 0x1 and invalidateAll sets bit 0x2, and both request a rebind.
 * executeBindings then snapshots and clears the bits under the lock and writes both strings. The
 * trip extra charge item includes this layout as a child binding and passes it the same view
 * model.
 */
package com.gardenor.easyvoyage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.view_model.TripExtraChargesVM;

public class ViewSplitPriceWithWithoutExtraChargesBinding extends ViewDataBinding  {

    /**
     * Both null: no nested includes and no views found by id in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout flRoot;
    private final TextView tvPriceIncludingCharges;
    private final TextView tvPriceExcludingCharges;

    // variables
    private TripExtraChargesVM mViewModel;

    // System
    private long mDirtyFlags = -1L;


    public ViewSplitPriceWithWithoutExtraChargesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: 0 is the FrameLayout root, 1 the including-charges text and 2 the
        // excluding-charges text; the casts below rely on that order.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.tvPriceIncludingCharges = (TextView) bindings[1];
        this.tvPriceIncludingCharges.setTag(null);
        this.tvPriceExcludingCharges = (TextView) bindings[2];
        this.tvPriceExcludingCharges.setTag(null);

        setRootTag(root);
        // Starts from a full invalidation, so both texts are written on the first pass even while
        // the view model is still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending 0x1 with 0x2; both bits lead to the same full refresh, so the
            // overwrite changes nothing visible.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the only variable; passing a non-TripExtraChargesVM value for it throws
     * ClassCastException, and other ids leave the binding untouched and return false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        // Check variables.
        boolean variableSet = true;
        switch (variableId) {

            case 1:
                setViewModel((TripExtraChargesVM) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(TripExtraChargesVM viewModel) {
        // Stored before the flag is set, so the rebind requested below reads this model; passing
        // null is allowed and later blanks both prices.
        this.mViewModel = viewModel;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TripExtraChargesVM getViewModel() {
        return mViewModel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so updates inside the view model reach the screen only
        // after setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags while still holding the lock ensures a setViewModel that runs
            // during the writes below leaves its bit for another pass.
            mDirtyFlags = 0;
        }

        java.lang.String viewModelGetPriceIncludingChargesContext = null;
        java.lang.String viewModelGetPriceExcludingChargesContext = null;
        com.gardenor.easyvoyage.view.result.view_model.TripExtraChargesVM viewModel = mViewModel;


        // For example, invalidateAll leaves 0x2; 0x2 & 0x3 is 0x2, so both prices are read again
        // even if the model itself has not changed.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.getPriceIncludingCharges(getRoot().getContext())
                viewModelGetPriceIncludingChargesContext = viewModel.getPriceIncludingCharges(getRoot().getContext());
                // read viewModel.getPriceExcludingCharges(getRoot().getContext())
                viewModelGetPriceExcludingChargesContext = viewModel.getPriceExcludingCharges(getRoot().getContext());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model both arguments are null, so each text is set to null instead of
            // keeping a stale price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceIncludingCharges, viewModelGetPriceIncludingChargesContext);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceExcludingCharges, viewModelGetPriceExcludingChargesContext);
        }
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewSplitPriceWithWithoutExtraChargesBinding)DataBindingUtil.<ViewSplitPriceWithWithoutExtraChargesBinding>inflate(inflater, R.layout.view_split_price_with_without_extra_charges, root, attachToRoot, bindingComponent);
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root is unattached and has no container layout
        // params.
        return bind(inflater.inflate(R.layout.view_split_price_with_without_extra_charges, null, false), bindingComponent);
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewSplitPriceWithWithoutExtraChargesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from a different layout; an untagged or
        // mismatched root raises a RuntimeException naming the tag it found.
        if (!"layout/view_split_price_with_without_extra_charges_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSplitPriceWithWithoutExtraChargesBinding(bindingComponent, view);
    }
}
