/*
 * Binds one trip's extra-charge item from a TripExtraChargesVM, filling in the partner logo, the
 * other charges, the total per person, a no-cards message whose visibility the view model decides,
 * and a view-offer click. It owns the included price-split layout as a child binding, hands it the
 * same view model and runs the child's bindings right after its own. invalidateAll and
 * hasPendingBindings also reach into that child. The dirty bits work as in the child: 0x1 means a
 * new view model, 0x2 a full invalidation, and executeBindings clears both under the lock.
 */
package com.gardenor.easyvoyage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.view_model.TripExtraChargesVM;

public class ViewTripExtraChargeItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots; the inner layout at slot 1 holds one include of the price-split
        // layout, and its binding lands in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"view_split_price_with_without_extra_charges"},
            new int[] {7},
            new int[] { com.gardenor.easyvoyage.R.layout.view_split_price_with_without_extra_charges});
        // These two views are found by id, at slots 8 and 9; neither is written by any binding
        // step below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_cc_list, 8);
        sViewsWithIds.put(R.id.tv_card_name, 9);
    }

    // views
    public final android.widget.ImageView ivCompanyLogo;
    public final android.widget.LinearLayout llCcList;
    private final android.widget.LinearLayout llInner;
    private final android.widget.LinearLayout llRoot;
    private final ViewSplitPriceWithWithoutExtraChargesBinding vSplitPrice;
    private final android.widget.TextView tvNoCards;
    private final android.widget.TextView tvTotalPerPerson;
    private final android.widget.TextView tvViewOffer;

    public final android.widget.TextView tvCardName;
    public final android.widget.TextView tvCcCharge;

    // variables
    private TripExtraChargesVM mViewModel;

    // listeners
    private OnClickListenerImpl mViewOfferClickListener;

    // System
    private long mDirtyFlags = -1L;


    public ViewTripExtraChargeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.ivCompanyLogo = (android.widget.ImageView) bindings[2];
        this.ivCompanyLogo.setTag(null);
        // No tag is cleared here because this view was located by id; the same holds for
        // tvCardName below.
        this.llCcList = (android.widget.LinearLayout) bindings[8];

        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llInner = (android.widget.LinearLayout) bindings[1];
        this.llInner.setTag(null);

        // Slot 7 holds the child binding object rather than a view, and setContainedBinding
        // registers it with this binding.
        this.vSplitPrice = (ViewSplitPriceWithWithoutExtraChargesBinding) bindings[7];
        setContainedBinding(this.vSplitPrice);
        this.tvNoCards = (android.widget.TextView) bindings[3];
        this.tvNoCards.setTag(null);
        this.tvTotalPerPerson = (android.widget.TextView) bindings[5];
        this.tvTotalPerPerson.setTag(null);
        this.tvViewOffer = (android.widget.TextView) bindings[6];
        this.tvViewOffer.setTag(null);
        this.tvCardName = (android.widget.TextView) bindings[9];

        this.tvCcCharge = (android.widget.TextView) bindings[4];
        this.tvCcCharge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes its two price texts refresh even when the view
        // model handed to it is unchanged.
        vSplitPrice.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for the whole item, even when this binding's own flags
        // are zero.
        if (vSplitPrice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelGetOtherChargesContext = null;
        java.lang.String viewModelGetPartnerLogoUrl = null;
        // Stays 0 when there is no view model, which is View.VISIBLE, so the no-cards text is
        // shown in that case.
        int viewModelGetNoCardsTextVisibility = 0;
        android.view.View.OnClickListener viewModelOnClickViewOfferAndroidViewViewOnClickListener = null;
        java.lang.String viewModelGetTotalPerPersonContext = null;
        com.gardenor.easyvoyage.view.result.view_model.TripExtraChargesVM viewModel = mViewModel;


        if ((dirtyFlags & 0x3L) != 0) {

            // Each value is read only when a view model exists; without one the strings and the
            // listener stay null. The single OnClickListenerImpl is created on first use and only
            // repointed at the current model on later passes.
            if (viewModel != null) {
                // read viewModel.getOtherCharges(getRoot().getContext())
                viewModelGetOtherChargesContext = viewModel.getOtherCharges(getRoot().getContext());
                // read viewModel.getPartnerLogoUrl()
                viewModelGetPartnerLogoUrl = viewModel.getPartnerLogoUrl();
                // read viewModel.getNoCardsTextVisibility()
                viewModelGetNoCardsTextVisibility = viewModel.getNoCardsTextVisibility();
                // read TripExtraChargesVM::onClickViewOffer
                viewModelOnClickViewOfferAndroidViewViewOnClickListener = (((mViewOfferClickListener == null) ? (mViewOfferClickListener = new OnClickListenerImpl()) : mViewOfferClickListener).setValue(viewModel));
                // read viewModel.getTotalPerPerson(getRoot().getContext())
                viewModelGetTotalPerPersonContext = viewModel.getTotalPerPerson(getRoot().getContext());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives a null URL when no view model is set.
            TripExtraChargesVM.loadImage(this.ivCompanyLogo, viewModelGetPartnerLogoUrl);
            // The child gets the same view model, null included; this only raises the child's
            // flag, and its texts are written by the executeBindingsOn call below.
            this.vSplitPrice.setViewModel(viewModel);
            this.tvNoCards.setVisibility(viewModelGetNoCardsTextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPerPerson, viewModelGetTotalPerPersonContext);
            // A null listener here detaches any click handler from the view-offer text, so taps do
            // nothing without a view model.
            this.tvViewOffer.setOnClickListener(viewModelOnClickViewOfferAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCcCharge, viewModelGetOtherChargesContext);
        }
        // Runs on every pass, even when neither of this binding's bits was set, so pending work in
        // the child, such as its own invalidation, is still carried out.
        executeBindingsOn(vSplitPrice);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; the binding keeps one instance and repoints it
         * on each pass.
         */
        private TripExtraChargesVM value;
        public OnClickListenerImpl setValue(TripExtraChargesVM value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all instead
            // of one that would forward to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener was attached through setValue's return,
            // because setValue returns null for a null model.
            this.value.onClickViewOffer(arg0); 
        }
    }
    public static ViewTripExtraChargeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTripExtraChargeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTripExtraChargeItemBinding)DataBindingUtil.<ViewTripExtraChargeItemBinding>inflate(inflater, R.layout.view_trip_extra_charge_item, root, attachToRoot, bindingComponent);
    }
    public static ViewTripExtraChargeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTripExtraChargeItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root carries no container layout params.
        return bind(inflater.inflate(R.layout.view_trip_extra_charge_item, null, false), bindingComponent);
    }
    public static ViewTripExtraChargeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTripExtraChargeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this item layout is accepted; anything else throws a
        // RuntimeException showing the tag it found.
        if (!"layout/view_trip_extra_charge_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTripExtraChargeItemBinding(bindingComponent, view);
    }
}
