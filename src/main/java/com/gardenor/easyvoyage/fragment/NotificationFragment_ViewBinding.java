/*
 * Puts the two switch views of a NotificationFragment's inflated layout into the fragment's
 * fields, and clears those fields again on unbind so the fragment stops holding the views.
 */
package com.gardenor.easyvoyage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
  protected T target;
  
  @UiThread
  public NotificationFragment_ViewBinding(T target, View source) {
    this.target = target;
    // The lookup fails if the id is absent or the view is not an ItemSwitchView; the quoted text
    // names the field in that error.
    target.mSwitchTipsView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_switch_tips, "field 'mSwitchTipsView'", ItemSwitchView.class);
    target.mSwitchAlertView = Utils.findRequiredViewAsType(source, R.id.fragment_notification_switch_alert, "field 'mSwitchAlertView'", ItemSwitchView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.mSwitchTipsView = null;
    target.mSwitchAlertView = null;
    
    this.target = null;
  }
}
