/*
 * Opens React Native screens under Robolectric, with Firebase messaging replaced by a shadow. Each
 * test checks a root view's JS module name, its initial properties, or how the JS back call
 * behaves. The approvals screen lives inside a drawer frame, and the other screens are checked
 * through the properties they pass to JS. The back test makes each screen the host activity of one
 * React context in turn, then calls the navigation module.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.lorrezo.android.R;
import com.lorrezo.android.managers.events.ItemListEvent;
import com.lorrezo.android.ui.react.ConversationsThreadingActivity;
import com.lorrezo.android.ui.react.InteractionHistoryActivity;
import com.lorrezo.android.ui.react.StreamItemDetailsActivity;
import com.lorrezo.android.ui.reactnativemodules.NavigationReactNativeModule;
import com.lorrezo.android.ui.settings.CodePushInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.session.ShadowFirebaseMessaging;

/** The React Native screens open with their initial properties; JS drives their back button. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ReactScreensTest extends SignedInScreens {


    /** The approvals component sits in the drawer frame, whose tabs follow the campaign's components. */
    @Test
    public void approvalsOpenInTheDrawer() {
        ApprovalsReactActivity screen = open(ApprovalsReactActivity.class, new Intent());
        assertEquals("AppApprovals", screen.reactRootView.getJSModuleName());
        // The root view's parent is the content layout of the drawer frame.
        assertEquals(R.id.content_view_layout, ((View) screen.reactRootView.getParent()).getId());
        View approvals = screen.findViewById(R.id.drawer_item_approvals);
        // The approvals drawer item is turned off first, so only the ItemListEvent posted on the
        // bus can turn it back on.
        approvals.setActivated(false);
        screen.bus.post(new ItemListEvent(true, new ArrayList<>()));
        assertTrue(approvals.isActivated());
    }

    /** Each screen names its component and hands the item its caller picked to JS. */
    @Test
    public void itemScreensCarryTheirItem() {
        assertEquals("AppCodePushInfo", open(CodePushInfoActivity.class, new Intent()).reactRootView.getJSModuleName());
        // Sets a cookie before the thread screen opens. The next assertion shows that opening the
        // screen clears it.
        CookieManager.getInstance().setCookie("https://local", "session=1");
        Intent item = new Intent().putExtra("streamItemCoordinate", "TWITTER:TWEET:1")
                .putExtra("streamItemSocialService", "TWITTER").putExtra("streamItemAuthorId", "42");
        ConversationsThreadingActivity thread = open(ConversationsThreadingActivity.class, item);
        assertNull(CookieManager.getInstance().getCookie("https://local"));
        assertEquals("AppConversationThreading", thread.reactRootView.getJSModuleName());
        assertEquals("TWITTER:TWEET:1", thread.reactRootView.getAppProperties().getString("streamItemCoordinate"));
        // Both screens get the same intent and must pass all three extras on to JS.
        ReactNativeActivity[] screens = {open(InteractionHistoryActivity.class, item), open(StreamItemDetailsActivity.class, item)};
        for (ReactNativeActivity screen : screens) {
            Bundle props = screen.reactRootView.getAppProperties();
            assertEquals("TWITTER:TWEET:1", props.getString("streamItemCoordinate"));
            assertEquals("TWITTER", props.getString("streamItemSocialService"));
            assertEquals("42", props.getString("streamItemAuthorId"));
            // The campaign id is not among the intent's extras, so each screen adds it to the
            // properties itself.
            assertEquals(7, props.getInt("campaignId"));
        }
        assertEquals("AppInteractionHistory", screens[0].reactRootView.getJSModuleName());
        assertEquals("AppStreamItemDetails", screens[1].reactRootView.getJSModuleName());
    }

    /** JS's back opens a closed drawer of a drawer screen; otherwise it closes the screen. */
    @Test
    public void backOpensTheDrawerElseCloses() {
        ApprovalsReactActivity approvals = open(ApprovalsReactActivity.class, new Intent());
        ReactApplicationContext context = new ReactApplicationContext(app);
        // The approvals screen becomes the context's current activity, so the navigation module
        // acts on it.
        context.onHostResume(approvals);
        NavigationReactNativeModule navigation = new NavigationReactNativeModule(context);
        navigation.onBackPressed();
        // Runs the main looper for a second so the posted drawer open can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DrawerLayout drawer = ((app.compose.view.DrawerView) approvals.findViewById(R.id.drawer_layout)).getDrawerLayout();
        // computeScroll advances the drawer's scroll, so isDrawerVisible reflects the drawer
        // opening.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.START));
        assertFalse(approvals.isFinishing());

        CodePushInfoActivity other = open(CodePushInfoActivity.class, new Intent());
        // The screen without a drawer becomes the host, so back finishes it instead.
        context.onHostResume(other);
        navigation.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
