/*
 * Binds an AlertFragment to its inflated layout. The constructor looks up the listing FrameLayout
 * and the delete Button by id and stores them in the fragment's fields. It also routes clicks on
 * the button to onClickDelete. unbind undoes each of these steps, so the fragment holds no views
 * after it runs.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class AlertFragment_ViewBinding<T extends AlertFragment> implements Unbinder {
    protected T target;

    private View deleteButtonView;

    @UiThread
    public AlertFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description only goes into the error raised when the id is missing or has
        // another type.
        target.mLayoutList = Utils.findRequiredViewAsType(source, R.id.fragment_alert_layout_listing, "field 'mLayoutList'",
                FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.fragment_alert_delete, "field 'mDeleteButton' and method 'onClickDelete'");
        target.mDeleteButton = Utils.castView(view, R.id.fragment_alert_delete, "field 'mDeleteButton'", Button.class);
        this.deleteButtonView = view;
        // The debouncing listener ignores further clicks until its reset has run on the main
        // thread, so a quick double tap calls onClickDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutList = null;
        target.mDeleteButton = null;

        // Removing the listener stops a later click on the detached button from reaching the
        // fragment.
        this.deleteButtonView.setOnClickListener(null);
        this.deleteButtonView = null;

        this.target = null;
    }
}
