/*
 * Holder with no behaviour of its own beyond the base setup.
 */
package com.gardenor.easyvoyage.view.viewholder.base;

import android.view.View;

public class EmptyViewHolder extends EVBaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
