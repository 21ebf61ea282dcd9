/*
 * Binds a DateSearchView's two date fields the same way as the city binding. It looks them up by
 * id, assigns the target's fields, forwards their clicks through debouncing listeners and keeps
 * the views so that unbind can detach them.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class DateSearchView_ViewBinding<T extends DateSearchView> implements Unbinder
{
    protected T target;

    private View dateStartView;
    private View dateReturnView;

    @UiThread
    public DateSearchView_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_search_date_start, "field 'mDateStartView' and method 'onClickDateStart'");
        target.mDateStartView = Utils.castView(view, R.id.view_search_date_start, "field 'mDateStartView'", ItemSearchView.class);
        dateStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickDateStart();
            }
        });
        // The return field gets its ordinary click listener here, separate from the remove
        // listener that DateSearchView registers in initView.
        view = Utils.findRequiredView(source, R.id.view_search_date_return, "field 'mDateReturnView' and method 'onClickDateReturn'");
        target.mDateReturnView = Utils.castView(view, R.id.view_search_date_return, "field 'mDateReturnView'", ItemSearchView.class);
        dateReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickDateReturn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Unbinding twice throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDateStartView = null;
        target.mDateReturnView = null;

        // Clearing the listeners stops the fields from calling back into a detached target.
        dateStartView.setOnClickListener(null);
        dateStartView = null;
        dateReturnView.setOnClickListener(null);
        dateReturnView = null;

        this.target = null;
    }
}
