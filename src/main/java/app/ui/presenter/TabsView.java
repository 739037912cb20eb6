/*
 * Presenter contract for a tabbed drawer screen, bound to a DrawerView and its Activity. It builds
 * tabs from privileges, selects them or restores them from saved state, and reports tab changes
 * through a converter. It also reports whether any tabs exist, shows social accounts, and handles
 * the toolbar, title, menu items and configuration changes.
 */
package app.ui.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lorrezo.android.models.impl.Privilege;
import com.lorrezo.android.models.impl.SocialService;

import app.api.Converter;
import app.compose.view.DrawerView;

import java.util.List;

public interface TabsView extends ActivityPresenter<DrawerView> {


	void onConfigurationChanged(Configuration newConfig);



	void setTitle(String sectionTitle);

	boolean onMenuItemSelected(MenuItem item);

	void setToolbar(Toolbar toolbar);

    void selectTab(int tabPosition);

	boolean hasTabs();

	void showTabs(List<Privilege> tabs);

    void setTabListener(Converter<Void, Void> converter);

    void restoreTabs(Bundle savedState);

	void showAccounts(List<SocialService> lorrezoAccounts);
}
