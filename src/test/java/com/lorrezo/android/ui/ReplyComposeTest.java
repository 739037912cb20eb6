/*
 * Drives a social-care reply end to end against the local backend that the base class signs in to.
 * The inbox is loaded until stream item "tw-2" is stored, and the reply screen is opened on that
 * item. The accounts picker is round-tripped, text is typed, and the publish button in the
 * toolbar's last child is clicked. The test then checks that the confirmation screen starts and
 * that the compose context holds state CLOSED and team 21. Finally it reads the stored message
 * back over HTTP to check its text and the item it replies to.
 */
package com.lorrezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrezo.android.R;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.StreamItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.network.RefreshMode;
import app.session.ShadowFirebaseMessaging;

/** A social-care reply typed on the screen, published and closed, reaches the server as the item's reply, for the user's one team, closed. */
@Config(shadows = ShadowFirebaseMessaging.class)
public class ReplyComposeTest extends SignedInScreens {

    @Test
    public void publishAndCloseAssignsTheTeamAndCloses() throws Exception {
        // the inbox's first page, as the inbox loads it once its tabs are in
        ActivityController<SocialInboxActivity> shown = Robolectric.buildActivity(SocialInboxActivity.class,
                new Intent(app, SocialInboxActivity.class)).setup();
        // The live activity is used directly, so its manager and error listener can be driven
        // without touching the UI.
        SocialInboxActivity inbox = shown.get();
        inbox.socialInboxManager.fetchTabs(inbox.errorListener);
        // await calls fetchItems again on each pass until it returns non-null, idling the looper
        // in between, so the tabs requested above have time to arrive.
        await(() -> inbox.socialInboxManager.fetchItems(RefreshMode.FROM_SCRATCH, inbox.errorListener, null));
        // Returning null while the DAO has no "tw-2" row keeps await polling until the item fetch
        // has stored it.
        StreamItem item = await(() -> {
            List<StreamItem> found = app.getDaoComponent().provideStreamItemDao().findByKey("tw-2");
            return found.isEmpty() ? null : found.get(0);
        });
        shown.pause().stop(); // covered by the reply screen, as on a device
        ResponseActivity response = open(ResponseActivity.class, new Intent()
                .putExtra("service", item.getSocialService()).putExtra("publishingIntent", ReplyAction.RESPOND)
                .putExtra("replyToItemId", item.getId()));
        // choosing the accounts from a reply: the accounts screen opens and gives the message back
        response.findViewById(R.id.compose_message_accounts).performClick();
        // The intent the accounts button started, caught here so the accounts screen can be opened
        // from it and its result routed back.
        Intent choose = started();
        AddAccountActivity accounts = open(AddAccountActivity.class, choose);
        accounts.onBackPressed();
        // receiveResult hands the accounts screen's result, set by its back press, to the reply
        // screen as if the started activity had returned.
        shadowOf(response).receiveResult(choose, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        ((EditText) response.findViewById(R.id.compose_message_body)).setText("on it");
        ViewGroup buttons = response.findViewById(R.id.common_toolbar_right_container);
        View publishAndClose = buttons.getChildAt(buttons.getChildCount() - 1).findViewById(R.id.compose_message_publish_button);
        // Publish is clicked only once it is both shown and enabled; until then null keeps the
        // loop idling.
        await(() -> publishAndClose.isShown() && publishAndClose.isEnabled() ? Boolean.TRUE : null);
        publishAndClose.performClick();

        assertEquals(ConfirmationActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("CLOSED", response.composeContext.getScwState());
        assertEquals(21L, (long) response.composeContext.getScwTeamId());
        // The stored message is read straight from the server with the sign-in token, bypassing
        // the app; the message is under "data" in the response.
        HttpURLConnection held = (HttpURLConnection) new URL(server.baseUrl() + "/ws/company/42/campaign/7/message/"
                + response.composeContext.getId()).openConnection();
        held.setRequestProperty("Authorization", "Bearer " + token);
        JsonObject message = JsonParser.parseReader(new InputStreamReader(held.getInputStream())).getAsJsonObject().getAsJsonObject("data");
        assertEquals("on it", message.getAsJsonObject("content").get("text").getAsString());
        assertEquals("tw-2", message.getAsJsonObject("replyTo").get("streamItemKey").getAsString());
    }
}
