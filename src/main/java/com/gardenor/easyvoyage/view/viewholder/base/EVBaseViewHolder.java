/*
 * Common RecyclerView holder that gives every row type helpers for activity lookup, strings and
 * colors, each resolved through the item view's context.
 */
package com.gardenor.easyvoyage.view.viewholder.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardenor.util.context.ContextUtil;

public class EVBaseViewHolder extends RecyclerView.ViewHolder {
    public EVBaseViewHolder(View itemView) {
        super(itemView);
        // Binds any ButterKnife-annotated views declared in subclasses against the item view, so
        // those fields are ready once super returns.
        ButterKnife.bind(this, itemView);
    }

    @Nullable
    public Activity getActivity() {
        return ContextUtil.scanForActivity(getContext());
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(@StringRes int stringId) {
        return getContext().getString(stringId);
    }

    public String getString(@StringRes int stringId, Object... params) {
        return getContext().getString(stringId, params);
    }

    public int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Non-empty text is set and the view made visible; null or empty text only clears the text and
     * leaves the current visibility as it is.
     */
    protected void bindTextView(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
        }
    }
}
