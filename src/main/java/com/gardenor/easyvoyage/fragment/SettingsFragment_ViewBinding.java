/*
 * Connects a SettingsFragment to its inflated layout: it stores the apps LinearLayout in the
 * fragment and routes clicks on six menu views to the matching handler methods. Each clicked view
 * is kept in a field so that unbind can remove its listener later. Unbind must run at most once
 * per binding.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;
  
  private View notificationClickView;
  
  private View contactClickView;
  
  private View shareClickView;
  
  private View legalClickView;
  
  private View cguClickView;
  
  private View nosEngagementsClickView;
  
  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;
    
    View view;
    // Each lookup fails at once if the id is absent from the layout; the quoted text names the
    // field or method in that error.
    target.mAppsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_settings_apps, "field 'mAppsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_settings_notification, "method 'onClickNotification'");
    notificationClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one it has handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so this listener keeps calling the same
        // fragment until unbind removes it.
        target.onClickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_contact, "method 'onClickContact'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_share, "method 'onClickShare'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_legal, "method 'onClickLegal'");
    legalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLegal();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_cgu, "method 'onClickCGU'");
    cguClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCGU();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_nos_engagements, "method 'onClickNosEngagements'");
    nosEngagementsClickView = view;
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
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mAppsLayout = null;
    
    // Removing the listeners drops the views' references to the anonymous classes that capture
    // target.
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    legalClickView.setOnClickListener(null);
    legalClickView = null;
    cguClickView.setOnClickListener(null);
    cguClickView = null;
    nosEngagementsClickView.setOnClickListener(null);
    nosEngagementsClickView = null;
    
    // Cleared last; the null also marks the binding as already unbound for the check above.
    this.target = null;
  }
}
