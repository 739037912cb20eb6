package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.soloader.SoLoader;
import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.StreamItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.network.RefreshMode;
import app.session.ShadowFirebaseMessaging;

/** Job 28: a social-care reply published and closed goes to the user's one team, closed. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ReplyComposeTest extends SignedInScreens {

    @Test
    public void publishAndCloseAssignsTheTeamAndCloses() throws Exception {
        SoLoader.setInTestMode(); // a sent reply tells the React Native screens (MediaHelper)
        // the inbox's first page, as the inbox loads it once its tabs are in
        ActivityController<SocialInboxActivity> shown = Robolectric.buildActivity(SocialInboxActivity.class,
                new Intent(app, SocialInboxActivity.class)).setup();
        SocialInboxActivity inbox = shown.get();
        inbox.socialInboxManager.loadUnreadCount(inbox.errorListener);
        await(() -> inbox.socialInboxManager.postStreamItem(RefreshMode.FROM_SCRATCH, inbox.errorListener, null));
        StreamItem item = await(() -> {
            List<StreamItem> found = app.getDaoComponent().provideStreamItemDao().findByKey("tw-2");
            return found.isEmpty() ? null : found.get(0);
        });
        shown.pause().stop(); // covered by the reply screen, as on a device
        ResponseActivity response = open(ResponseActivity.class, new Intent()
                .putExtra("service", item.getSocialService()).putExtra("publishingIntent", ReplyAction.RESPOND)
                .putExtra("replyToItemId", item.getId()));
        ((EditText) response.findViewById(R.id.compose_message_body)).setText("on it");
        ViewGroup buttons = response.findViewById(R.id.common_toolbar_right_container);
        View publishAndClose = buttons.getChildAt(buttons.getChildCount() - 1).findViewById(R.id.compose_message_publish_button);
        await(() -> publishAndClose.isEnabled() ? Boolean.TRUE : null);
        publishAndClose.performClick();

        assertEquals(ConfirmationActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("CLOSED", response.composeContext.getScwState());
        assertEquals(21L, (long) response.composeContext.getScwTeamId());
    }
}
