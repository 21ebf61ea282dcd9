package com.gardenor.core.recycler.views.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Row that opens and closes a drop-down part when clicked. Subclasses show the data in onBind.
 */
public abstract class EasyDropDownViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told before a row opens, so the previously opened row can be closed.
     */
    public interface CollapsePreviousViewInterface {
        void collapsePreviousView(EasyDropDownViewHolder easyRecyclerViewHolder);
    }

    public interface OnItemClickListener<T> {
        void onOpen(View view, T data, int position);

        void onClose(View view, T data, int position);
    }

    protected View mDropDownView;
    private Object mData;
    private int mPosition = RecyclerView.NO_POSITION;
    private boolean mExpanded;
    /**
     * A set, because the adapter adds its listeners again at every bind.
     */
    private Set<OnItemClickListener> mItemClickListeners = new LinkedHashSet<>();
    private CollapsePreviousViewInterface mCollapsePreviousViewInterface;

    /**
     * @param itemView     the whole row; a click on it opens or closes the row
     * @param dropDownView the part shown only while the row is open
     */
    public EasyDropDownViewHolder(View itemView, View dropDownView) {
        super(itemView);
        mDropDownView = dropDownView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExpanded) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    protected abstract void onBind(Object data, int position);

    /**
     * Shows the data and the given state without telling the listeners, since the state is the
     * adapter's own.
     */
    public void bind(Object data, int position, boolean expanded) {
        mData = data;
        mPosition = position;
        mExpanded = expanded;
        mDropDownView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        onBind(data, position);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            mItemClickListeners.add(listener);
        }
    }

    public void setOnCollapsePreviousItem(CollapsePreviousViewInterface collapsePreviousViewInterface) {
        mCollapsePreviousViewInterface = collapsePreviousViewInterface;
    }

    @SuppressWarnings("unchecked")
    public void open() {
        if (!mExpanded) {
            if (mCollapsePreviousViewInterface != null) {
                mCollapsePreviousViewInterface.collapsePreviousView(this);
            }
            mExpanded = true;
            mDropDownView.setVisibility(View.VISIBLE);
            for (OnItemClickListener listener : mItemClickListeners) {
                listener.onOpen(itemView, mData, mPosition);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void close() {
        if (mExpanded) {
            mExpanded = false;
            mDropDownView.setVisibility(View.GONE);
            for (OnItemClickListener listener : mItemClickListeners) {
                listener.onClose(itemView, mData, mPosition);
            }
        }
    }

    /**
     * The position given at the last bind.
     */
    public int getViewPosition() {
        return mPosition;
    }

    public boolean isExpanded() {
        return mExpanded;
    }
}
