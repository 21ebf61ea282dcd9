/*
 * Connects AddAlertFragment to its layout. The constructor looks up both summary views by id,
 * assigns them to the fragment's fields, and routes taps on the validate view to onClickValidate
 * through a debouncing listener that ignores rapid repeated clicks. unbind reverses this by
 * clearing the fields and the click listener, and may run only once per binding.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.result.AlertResumeView;

public class AddAlertFragment_ViewBinding<T extends AddAlertFragment> implements Unbinder {

    protected T target;

    private View validateClickView;

    @UiThread
    public AddAlertFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mStartResumeView = Utils.findRequiredViewAsType(source, R.id.fragment_alert_add_start, "field 'mStartResumeView'", AlertResumeView.class);
        target.mReturnResumeView = Utils.findRequiredViewAsType(source, R.id.fragment_alert_add_return, "field 'mReturnResumeView'", AlertResumeView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_alert_add_validate, "method 'onClickValidate'");
        validateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickValidate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStartResumeView = null;
        target.mReturnResumeView = null;

        validateClickView.setOnClickListener(null);
        validateClickView = null;

        this.target = null;
    }
}
