/*
 * Checks the toolbar quick-post flow on a signed-in approvals screen. It triggers a campaign
 * reload, waits for the publish icon to show its active drawable, opens the service popup, picks a
 * row and inspects the compose intent. The popup is read from the application's latest
 * ListPopupWindow, so the pick goes through the adapter's row view rather than the screen.
 */
package app.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.ApprovalsListActivity;
import com.lorrezo.android.ui.ComposeMessageActivity;
import com.lorrezo.android.ui.SignedInScreens;

import org.junit.Test;

/** The toolbar's quick-post button lists the campaign's services and composes for the one picked. */
public class QuickPostPresenterTest extends SignedInScreens {

    @Test
    public void picksAServiceAndComposes() throws Exception {
        ApprovalsListActivity screen = open(ApprovalsListActivity.class, new Intent());
        // opening the campaign switcher reloads the campaign list, and with it the campaign's services
        ((ViewGroup) screen.findViewById(R.id.common_toolbar_left_container)).getChildAt(0).performClick();
        ImageView icon = screen.findViewById(R.id.publish_icon);
        // The icon's drawable resource is polled because it switches to the active one only after
        // the services arrive; clicking earlier would exercise the inactive state.
        await(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.drawer_publish_icon_active ? Boolean.TRUE : null);
        icon.performClick();
        ListView services = shadowOf(app).getLatestListPopupWindow().getListView();
        assertEquals(2, services.getAdapter().getCount());
        // Row 1 of the two rows is clicked and the service extra must be TWITTER, which ties this
        // test to the adapter's row order.
        services.getAdapter().getView(1, null, services).performClick();
        Intent compose = started();
        assertEquals(ComposeMessageActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(SocialService.TWITTER, compose.getSerializableExtra("service"));
    }
}
