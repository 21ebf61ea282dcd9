/*
 * Connects a CitySearchView to its layout. The constructor looks up the three required child
 * views, stores them in the target's fields and wires each one to its matching click method;
 * unbind undoes all of this. Each view reference is also kept here so that its click listener can
 * be removed on unbind.
 */
package com.gardenor.easyvoyage.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class CitySearchView_ViewBinding<T extends CitySearchView> implements Unbinder
{
    protected T target;

    private View startView;
    private View returnView;
    private View switchView;

    @UiThread
    public CitySearchView_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing, and castView fails
        // when the view is not of the expected class.
        view = Utils.findRequiredView(source, R.id.view_search_city_start, "field 'mStartView' and method 'onClickCityStart'");
        target.mStartView = Utils.castView(view, R.id.view_search_city_start, "field 'mStartView'", ItemSearchView.class);
        startView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, then forwards the click to the target.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickCityStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_search_city_return, "field 'mReturnView' and method 'onClickCityReturn'");
        target.mReturnView = Utils.castView(view, R.id.view_search_city_return, "field 'mReturnView'", ItemSearchView.class);
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickCityReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_search_city_switch, "field 'mSwitchView' and method 'onClickCitySwitch'");
        target.mSwitchView = Utils.castView(view, R.id.view_search_city_switch, "field 'mSwitchView'", FloatingActionButton.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickCitySwitch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second call to unbind throws, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStartView = null;
        target.mReturnView = null;
        target.mSwitchView = null;

        // Listeners are removed before the references are dropped, so the child views no longer
        // call into the target.
        startView.setOnClickListener(null);
        startView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        switchView.setOnClickListener(null);
        switchView = null;

        this.target = null;
    }
}
