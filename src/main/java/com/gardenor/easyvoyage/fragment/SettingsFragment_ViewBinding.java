package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

/**
 * Binds mAppsLayout and six click targets. Each clicked view is kept in a field so unbind can
 * detach its listener.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;
  
  private View view2131820906;
  
  private View view2131820907;
  
  private View view2131820908;
  
  private View view2131820909;
  
  private View view2131820910;
  
  private View view2131820911;
  
  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;
    
    View view;
    // Throws if fragment_settings_apps is missing or is not a LinearLayout.
    target.mAppsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_settings_apps, "field 'mAppsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_notification, "method 'onClickNotification'");
    view2131820906 = view;
    // Debounced, so a rapid double tap calls onClickNotification once. The other five listeners
    // work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_contact, "method 'onClickContact'");
    view2131820907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_share, "method 'onClickShare'");
    view2131820908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_legal, "method 'onClickLegal'");
    view2131820909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLegal();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_cgu, "method 'onClickCGU'");
    view2131820910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCGU();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_nos_engagements, "method 'onClickNosEngagements'");
    view2131820911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNosEngagements();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. A second call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mAppsLayout = null;
    
    // Each listener is removed before its field is cleared, so the view no longer points back at
    // the fragment.
    view2131820906.setOnClickListener(null);
    view2131820906 = null;
    view2131820907.setOnClickListener(null);
    view2131820907 = null;
    view2131820908.setOnClickListener(null);
    view2131820908 = null;
    view2131820909.setOnClickListener(null);
    view2131820909 = null;
    view2131820910.setOnClickListener(null);
    view2131820910 = null;
    view2131820911.setOnClickListener(null);
    view2131820911 = null;
    
    this.target = null;
  }
}
