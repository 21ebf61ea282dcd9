/*
 * Base holder for rows backed by a data-binding object: the binding's root becomes the item view,
 * and subclasses fill the binding from a Parcelable in updateBinding.
 */
package com.gardenor.easyvoyage.view.viewholder.base;

import android.databinding.ViewDataBinding;
import android.os.Parcelable;

public abstract class BaseDataBindingViewHolder<T extends ViewDataBinding>
        extends EVBaseViewHolder {
    protected final T mLayoutBinding;

    public BaseDataBindingViewHolder(T layoutBinding) {
        super(layoutBinding.getRoot());

        mLayoutBinding = layoutBinding;
    }

    public T getBinding() {
        return mLayoutBinding;
    }

    public abstract void updateBinding(Parcelable data);
}
