/*
 * Fills a card-charge row from a CardExtraChargeVM, putting the card name, the card's extra charge
 * and the full trip price into three TextViews. Calling setViewModel or invalidateAll sets a bit
 * in mDirtyFlags and asks the base class for a rebind. Later, executeBindings takes and clears
 * those bits under the object lock and copies the view model's strings into the views. The static
 * inflate and bind methods build an instance from the view_card_charge layout, and bind refuses a
 * root whose tag does not name that layout.
 */
package com.gardenor.easyvoyage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.view_model.CardExtraChargeVM;

public class ViewCardChargeBinding extends ViewDataBinding  {

    /**
     * Both null: this layout has no included layouts and no views mapped by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final TextView tvCardName;
    public final TextView tvCcCharge;
    public final TextView tvPriceWithCcCharge;
    private final RelativeLayout rlRoot;

    // variables
    private CardExtraChargeVM mViewModel;

    // System
    private long mDirtyFlags = -1L;


    public ViewCardChargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array holds four views in fixed slots: 0 is the root, 1 the price with charge, 2 the
        // charge and 3 the card name, so each cast below depends on that order.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvCardName = (TextView) bindings[3];
        this.tvCardName.setTag(null);
        this.tvCcCharge = (TextView) bindings[2];
        this.tvCcCharge.setTag(null);
        this.tvPriceWithCcCharge = (TextView) bindings[1];
        this.tvPriceWithCcCharge.setTag(null);

        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all three texts even before
        // a view model is set, in which case they receive null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending 0x1; nothing is lost because 0x2
            // alone passes the 0x3 test in executeBindings.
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
     * Only id 1 is accepted, and its value is cast to CardExtraChargeVM, so a value of another
     * type throws ClassCastException; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable)  {
        // Check variables.
        boolean variableSet = true;
        switch (variableId) {

            case 1:
                setViewModel((CardExtraChargeVM) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(CardExtraChargeVM viewModel) {
        // The reference is stored before the flag is raised, so the rebind that the flag leads to
        // reads this model.
        this.mViewModel = viewModel;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public CardExtraChargeVM getViewModel() {
        return mViewModel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing on the view model is observed, so the texts change only through setViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change arriving while views
            // are being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelGetCardExtraChargeContext = null;
        java.lang.String viewModelGetFullTripPriceContext = null;
        java.lang.String viewModelCardName = null;
        com.gardenor.easyvoyage.view.result.view_model.CardExtraChargeVM viewModel = mViewModel;


        // For example, after setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so all
        // three strings are read again; with no view model they stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.getCardExtraCharge(getRoot().getContext())
                viewModelGetCardExtraChargeContext = viewModel.getCardExtraCharge(getRoot().getContext());
                // read viewModel.getFullTripPrice(getRoot().getContext())
                viewModelGetFullTripPriceContext = viewModel.getFullTripPrice(getRoot().getContext());
                // read viewModel.getCardName()
                viewModelCardName = viewModel.getCardName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the reads above, so a null view model puts null into all three
            // texts rather than leaving the old values.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardName, viewModelCardName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCcCharge, viewModelGetCardExtraChargeContext);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceWithCcCharge, viewModelGetFullTripPriceContext);
        }
    }
    public static ViewCardChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewCardChargeBinding)DataBindingUtil.<ViewCardChargeBinding>inflate(inflater, R.layout.view_card_charge, root, attachToRoot, bindingComponent);
    }
    public static ViewCardChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardChargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root receives no layout params from a container.
        return bind(inflater.inflate(R.layout.view_card_charge, null, false), bindingComponent);
    }
    public static ViewCardChargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewCardChargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // fails here with a RuntimeException.
        if (!"layout/view_card_charge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCardChargeBinding(bindingComponent, view);
    }
}
