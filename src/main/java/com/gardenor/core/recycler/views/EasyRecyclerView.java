/*
 * A RecyclerView with no behaviour of its own: each constructor hands its arguments unchanged to
 * the matching RecyclerView constructor, so the view can be created in code or inflated from XML.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the recycler containers; layouts give it the easy_list id.
 */
public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context) {
        super(context);
    }

    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
