/*
 * Builds the settings screen, where each fixed menu row is bound by annotation to a handler. The
 * rows open the notification screen, an email, sharing, a browser page or an in-app web page, and
 * most of them also send events to the ga and loca trackers. Below the menu, one row per AppsEnum
 * constant is added when the view is created, and each of these rows launches that app by package
 * name. Screen tagging adds a Settings screen to both trackers on top of the base class tagging.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.NotificationActivity;
import com.gardenor.easyvoyage.activity.WebViewActivity;
import com.gardenor.easyvoyage.analytics.ga.HelperGA;
import com.gardenor.easyvoyage.model.AppsEnum;
import com.gardenor.easyvoyage.util.AppUtil;
import com.gardenor.easyvoyage.util.IntentUtil;

/**
 * Fragment Settings:
 * - Menu notifications : ouvre l'écran des notifications
 * - Menu contact : ouvre l'envoi d'un email
 * - Menu partage : lance le partage
 * - Menu Mentions Légales / C.G.U. : lance la page web sur le browser
 * - Menu Nos engagements : ouvre la page web dans l'application
 * - Liste des autres applications : lance l'application choisie
 */
public class SettingsFragment extends EVBaseFragment {

  @BindView(R.id.fragment_settings_apps)
  LinearLayout mAppsLayout;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_settings;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super so the bound mAppsLayout is available; each call appends a full set of
    // rows.
    populateOtherApps();
  }

  @OnClick(R.id.fragment_settings_notification)
  public void onClickNotification() {
    NotificationActivity.openMe(getActivity());
  }

  @OnClick(R.id.fragment_settings_contact)
  public void onClickContact() {
    String addressEmail = getString(R.string.settings_menu_contact_address);
    String subject = getString(R.string.settings_menu_contact_subject);
    IntentUtil.openEmail(getContext(), addressEmail, subject);
    tagSettingsEvent("Clic_feedback", "Clic_feedback");
    // Contact sends a ga event whose action and label are the same, then a loca attribute under
    // the shared user-actions event.
    tagSettingsLocaEvent("Feedback_sent");
  }

  @OnClick(R.id.fragment_settings_share)
  public void onClickShare() {
    // Share tags first and opens afterwards, while the other handlers open first.
    tagSettingsEvent("Clic_share", "Clic_share");
    tagSettingsLocaEvent("Share");
    String shareUrlText = getString(R.string.settings_menu_share_text);
    String subject = getString(R.string.settings_menu_share_subject);
    IntentUtil.openShare(getContext(), shareUrlText, subject);
  }

  @OnClick(R.id.fragment_settings_legal)
  public void onClickLegal() {
    String legalUrl = getString(R.string.settings_menu_legal_url);
    IntentUtil.openBrowser(getContext(), legalUrl);
    tagSettingsEvent("Clic_Legal", "Clic_Legal");
    tagSettingsLocaEvent("Legal");
  }

  @OnClick(R.id.fragment_settings_cgu)
  public void onClickCGU() {
    String legalCguUrl = getString(R.string.settings_menu_cgu_url);
    IntentUtil.openBrowser(getContext(), legalCguUrl);
    tagSettingsEvent("Clic_CGU", "Clic_CGU");
    tagSettingsLocaEvent("CGU");
  }

  @OnClick(R.id.fragment_settings_nos_engagements)
  public void onClickNosEngagements() {
    String nosEngagementsUrl = getString(R.string.url_engagement);
    WebViewActivity.openMe(getContext(), nosEngagementsUrl, getString(R.string.settings_nos_engagements));
    // This row uses its own helper tag instead of tagSettingsEvent and sends no loca event.
    HelperGA.Settings.tagClickEngageSettings();
  }

  @Override
  protected void tagScreen() {
    super.tagScreen();
    TagManager.ga().screen("Settings")
        .tag();
    TagManager.loca().tagScreen("Settings");
  }

  private void populateOtherApps() {
    // One row per constant, in declaration order.
    for (AppsEnum appEnum : AppsEnum.values()) {
      View appLayout = getAppTextView(appEnum);
      mAppsLayout.addView(appLayout);
    }
  }

  private View getAppTextView(final AppsEnum appEnum) {
    // Inflated without a parent, so the layout's root must itself be a TextView for the cast to
    // succeed; populateOtherApps attaches it.
    TextView textView = (TextView) View.inflate(getContext(), R.layout.view_settings_app, null);
    textView.setCompoundDrawablesWithIntrinsicBounds(appEnum.getIconId(), 0, 0, 0);
    textView.setText(appEnum.getName());
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The app name is resolved from its string resource when the row is clicked, and passed
        // with the package name to AppUtil.launchApp.
        String appName = getString(appEnum.getName());
        AppUtil.launchApp(getContext(), appEnum.getPackageName(), appName);
      }
    });
    return textView;
  }

  private void tagSettingsEvent(final String action, final String label) {
    TagManager.ga().event(Category.SETTINGS, action)
        .label(label)
        .tag();
  }

  /**
   * Every loca call here shares one event name; the attribute names the action and is always set
   * to Yes.
   */
  private void tagSettingsLocaEvent(final String attribute) {
    TagManager.loca().event("Settings_User_Actions")
        .attribute(attribute, "Yes")
        .tag();
  }

}
