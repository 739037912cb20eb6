/*
 * Runs a navigation drawer: it links the drawer layout and toolbar through an
 * ActionBarDrawerToggle, sends drawer item clicks to Navigator actions, and shows or hides items
 * from privileges, feature flags and settings. Calls must come in order: setToolbar, then attach
 * (which sets the activity before bindView), and only then any method that reads view or
 * drawerToggle. Visibility of the LannoDex item is re-applied both by showTabs and by a bus event.
 * Only one of those two, the event, needs no call from the host.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.LannoDexLoginEvent;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.FeatureChecker;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.DrawerItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.api.AccountApi;
import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.SettingsStore;
import app.api.StreamRepository;
import app.compose.view.DrawerView;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class DrawerPresenter implements TabsView {

  /**
   * One listener is shared by every bound item and branches on the clicked view's id; an id with
   * no case still reaches the final line, so the drawer closes without opening anything.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.drawer_item_calendar:
          actions.openCalendar(activity);
          break;
        case R.id.drawer_item_create:
          actions.openCreateMessage(activity);
          break;
        case R.id.drawer_item_content:
          actions.openContentCenter(activity);
          break;
        case R.id.drawer_item_approvals:
          actions.openApprovals(activity);
          break;
        case R.id.drawer_item_inbox:
          actions.openSocialInbox(activity);
          break;
        case R.id.drawer_item_signout:
          actions.logout(activity);
          break;
        case R.id.drawer_item_notification_center:
          actions.openNotificationCenter(activity);
          break;
        case R.id.drawer_item_settings:
          actions.openSettings(activity);
          break;
        case R.id.drawer_item_pause_publishing:
          actions.openPausePublishing(activity);
          break;
        case R.id.drawer_item_khoros_support:
          actions.openLannoDex(activity);
          break;
        default:
          break;
      }
      view.getDrawerLayout().closeDrawers();
    }
  };

  private CompanyCampaignStore companyRepository;

  private SettingsStore preferences;
  private Navigator actions;
  private Converter<Void, Void> callback;
  private DrawerView view;
  private StreamRepository channelRules;
  private AccountApi accountFilter;
  private FeatureChecker featureFlags;
  private Activity activity;
  private ActionBarDrawerToggle drawerToggle;
  private StringResources uiHelper;
  private Toolbar toolbar;
  private Bus bus;

  /**
   * Stores the injected collaborators only; no view or toggle exists until attach or bindView
   * runs.
   */
  @Inject
  public DrawerPresenter(Navigator actions, StringResources uiHelper, FeatureChecker featureChecker,
                         AccountApi accountFilter, CompanyCampaignStore companyRepository,
                         StreamRepository channelRules, SettingsStore preferences, Bus bus) {
    this.actions = actions;
    this.uiHelper = uiHelper;
    featureFlags = featureChecker;
    this.accountFilter = accountFilter;
    this.companyRepository = companyRepository;
    this.channelRules = channelRules;
    this.preferences = preferences;
    this.bus = bus;

    // Registration happens at construction, so a LannoDexLoginEvent can arrive before
    // bindView has set view.
    bus.register(this);
  }

  /**
   * Like onMenuItemSelected and restoreTabs, this forwards to the toggle built in bindView, so it
   * needs bindView to have run first.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public void attach(DrawerView drawerView,
      Activity activity) {
    this.activity = activity;
    bindView(drawerView);
  }

  /**
   * Fails fast when attach has not set the activity, because the toggle is built from it. The
   * toggle takes whatever toolbar setToolbar stored before this call, so a later setToolbar does
   * not reach it.
   */
  public void bindView(DrawerView drawerView) {
    Objects.requireNonNull(activity, "Activity must be set.");

    drawerToggle = new ActionBarDrawerToggle(activity, drawerView.getDrawerLayout(), toolbar,
        R.string.common_drawer_action_label_open, R.string.common_drawer_action_label_close);
    // Registering the toggle as drawer listener lets it follow open and close state for the
    // toolbar indicator.
    drawerView.getDrawerLayout().setDrawerListener(drawerToggle);
    drawerView.setPresenter(this);

    drawerView.getHomeItem().setOnClickListener(clickListener);
    drawerView.getContent().setOnClickListener(clickListener);
    drawerView.getDraftsItem().setOnClickListener(clickListener);
    drawerView.getExploreItem().setOnClickListener(clickListener);
    drawerView.getFeedbackItem().setOnClickListener(clickListener);
    drawerView.getProfileItem().setOnClickListener(clickListener);
    drawerView.getLogoutItem().setOnClickListener(clickListener);
    drawerView.getNotificationCenterItem().setOnClickListener(clickListener);
    drawerView.getSettingsItem().setOnClickListener(clickListener);
    drawerView.getLannoDex().setOnClickListener(clickListener);

    drawerView.setPreferencesManager(preferences);

    // The view is stored last, after all listeners are in place.
    this.view = drawerView;
  }

  @Override public boolean onMenuItemSelected(MenuItem item) {
    return drawerToggle.onOptionsItemSelected(item);
  }

  @Subscribe
  public void lannoDexLoginFinished(LannoDexLoginEvent event) {
    // Reads the setting at event time, using the same rule as the last line of showTabs.
    view.getLannoDex().setVisibility(preferences.isEnabled() ? View.VISIBLE : View.GONE);
  }

  @Override public void setToolbar(Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  /**
   * Despite the name, this sets the intelligence and experiences URLs, and only when a current
   * company exists and its directory id equals the argument; otherwise the view is left as it was.
   */
  @Override public void setTitle(String directoryId) {
    Company currentCompany = companyRepository.getCurrentCompany();
    if (currentCompany != null && currentCompany.getDirectoryId().equals(directoryId)) {
      view.setIntelligenceUrl(currentCompany.getIntelligenceUrl());
      view.setExperiencesUrl(currentCompany.getExperiencesUrl());
    }
  }

  /**
   * Maps indexes 0 to 6 onto items, for example 3 to the profile item and 5 to the explore item;
   * any other index throws. Only the chosen item is flagged here, and items flagged by earlier
   * calls are not reset.
   */
  @Override
  public void selectTab(int tabIndex) {
    final DrawerItem item;
    switch (tabIndex) {
      case 0:
        item = view.getHomeItem();
        break;
      case 1:
        item = view.getContent();
        break;
      case 2:
        item = view.getDraftsItem();
        break;
      case 3:
        item = view.getProfileItem();
        break;
      case 4:
        item = view.getSettingsItem();
        break;
      case 5:
        item = view.getExploreItem();
        break;
      case 6:
        item = view.getFeedbackItem();
        break;
      default:
        throw new IllegalArgumentException();
    }

    item.setHighlighted(true);
    item.setActivated(true);
  }

  @Override
  public boolean hasTabs() {
    // Reports whether the drawer is open on the start edge, not whether any tabs exist.
    return view.getDrawerLayout().isDrawerOpen(Gravity.START);
  }

  @Override
  public void showTabs(List<Privilege> tabs) {
    // Services are filtered once by the given tabs here and again by the company privileges inside
    // showAccounts, so the menu shows only if a service passes both.
    showAccounts(accountFilter.getPublishableServices(tabs, accountFilter.getSocialServices()));
    view.getDraftsItem().setVisibility(channelRules.hasSocialInboxTab(tabs) ? View.VISIBLE : View.GONE);
    // Content Center
    view.getContent().setVisibility(
        featureFlags.isContentCenterMobileEnabled() && tabs.contains(Privilege.CONTENT_LIBRARY_TAB)
        ? View.VISIBLE
        : View.GONE);
    // The explore item depends only on the publishing-paused flag.
    view.getExploreItem().setVisibility(
        featureFlags.isPublishingPaused() ? View.VISIBLE : View.GONE);
    // Profile needs both the editable flag and the calendar tab privilege.
    view.getProfileItem().setVisibility(
        featureFlags.isEditable() && tabs.contains(Privilege.CALENDAR_TAB)
            ? View.VISIBLE
            : View.GONE);
    view.getFeedbackItem().setVisibility(
        featureFlags.hasEditCompanyPrivilege()
            ? View.VISIBLE
            : View.GONE
    );
    // Khoros
    view.getLannoDex().setVisibility(preferences.isEnabled() ? View.VISIBLE : View.GONE);
  }

  @Override public void setTabListener(Converter<Void, Void> converter) {
    callback = converter;
  }

  @Override
  public void restoreTabs(Bundle savedState) {
    // savedState is not read; the toggle's indicator is just synced to the current drawer state.
    drawerToggle.syncState();
  }

  @Override public void showAccounts(List<SocialService> firstAccount) {
    // The menu is visible exactly when at least one service passes the company-privilege filter;
    // an empty input list hides it.
    List<SocialService> accounts = accountFilter.getPublishableServices(companyRepository.getPrivileges(), firstAccount);
    if (accounts.size() > 0) {
      view.setMenuVisible(true);
    } else {
      view.setMenuVisible(false);
    }
  }
}
