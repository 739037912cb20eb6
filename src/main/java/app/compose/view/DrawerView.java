/*
 * Gives a TabsView presenter the navigation drawer's layout and its individual items, so it can
 * wire each entry and toggle menu visibility. The presenter also hands the drawer a settings store
 * and two URL strings.
 */
package app.compose.view;

import androidx.drawerlayout.widget.DrawerLayout;

import app.api.SettingsStore;
import app.ui.presenter.TabsView;

import com.lorrezo.android.ui.views.DrawerItem;

public interface DrawerView extends PresenterAware<TabsView> {

    DrawerLayout getDrawerLayout();

    void setPreferencesManager(SettingsStore preferencesManager);

    DrawerItem getContent();

    void setMenuVisible(boolean menuVisible);

    DrawerItem getHelpItem();

    DrawerItem getFeedbackItem();

    DrawerItem getSettingsItem();

    DrawerItem getLogoutItem();

    DrawerItem getHomeItem();

    DrawerItem getInboxItem();

    DrawerItem getExploreItem();

    DrawerItem getProfileItem();

    DrawerItem getDraftsItem();
    DrawerItem getNotificationCenterItem();
    DrawerItem getLannoDex();

    void setExperiencesUrl(String url);

    void setIntelligenceUrl(String url);
}
