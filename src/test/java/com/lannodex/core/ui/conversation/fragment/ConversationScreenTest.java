/*
 * Drives the conversation screen end to end under Robolectric, against a local chat server started
 * for each test. Setup signs a user in and registers them with a widget. open() launches the
 * screen through the manager's start call and returns its fragment, and send() types and submits a
 * message. The HTTP helpers act as the brand's side through the server's REST paths, with
 * agentToken holding whichever identity signed in last. Text is searched for only after forcing a
 * layout of the message list. Every wait goes through LocalChat.await because sends, replies and
 * refusals arrive asynchronously.
 */
package com.lannodex.core.ui.conversation.fragment;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.core.LocalChat;
import com.lannodex.core.api.account.user.User;
import com.lannodex.core.api.conversation.LannoDexConversation;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.ui.LannoDexManager;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import chatserver.LocalChatServer;

/** The conversation screen opened from the app, fed by the chat server and MQTT. */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {
    private LocalChatServer server;
    /**
     * Set by brandSignsIn and replaced by each later call, so agentSays and the list and block
     * requests act as the identity that signed in most recently; it is null until the first
     * sign-in.
     */
    private String agentToken;
    /**
     * Null until open() runs. open() reassigns it, so after the test destroys the first screen and
     * reopens, stop() tears down only the second one.
     */
    private ActivityController<ConversationActivity> screen;

    @Before
    public void start() throws Exception {
        server = LocalChat.start();
        LocalChat.login("ada");
        LocalChat.Result<Object> registered = new LocalChat.Result<>();
        LannoDexManager.registerUser(context(), "local-co", null, "local-widget", registered.callback());
        // Blocks until registration reports back, so every test starts with the user already
        // registered for the widget.
        registered.get();
    }

    @After
    public void stop() {
        // Only a test that opened the screen has one to take down, and the screen goes through
        // pause, stop and destroy in lifecycle order before the server stops.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        LocalChat.stop(server);
    }

    /** A request to the chat server as the agent (token) or without sign-in. */
    private String http(String method, String path, String token, String body) throws IOException {
        // Every path is resolved under the server's /chat prefix; for example "/message/list"
        // becomes the base URL followed by "/chat/message/list".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/chat" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // The body is written before the response is read, since HttpURLConnection sends the
        // request once the input stream is asked for. GET calls pass null and send no body.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // An error status makes getInputStream throw IOException, so a refused request fails the
        // test instead of returning an error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The request carries agentToken, so brandSignsIn must have run first; the message is
     * addressed to the signed-in user's id.
     */
    private void agentSays(String text) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("to", "ada");
        message.addProperty("message", text);
        message.addProperty("contentType", 0);
        http("POST", "/message/send", agentToken, message.toString());
    }

    /** Opens the screen as the app does, through LannoDexManager.startLannoDex. */
    LannoDexConversationFragment open() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LannoDexManager.startLannoDex(app);
        // The launch is polled for rather than read at once, so a start that completes after an
        // asynchronous step is still seen.
        LocalChat.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so a later open() waits for a fresh launch instead of
        // reusing this one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        // The real screen is built from the captured intent, so whatever extras the manager put on
        // it reach the activity.
        screen = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        LannoDexConversationFragment fragment = (LannoDexConversationFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ConversationFragment");
        assertNotNull(fragment);
        return fragment;
    }

    static boolean shows(LannoDexConversationFragment fragment, String text) {
        // Looks only inside the message list, so the text box never counts as a match.
        return findText(fragment.recyclerView, text) != null;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(RecyclerView list) {
        // Measures and lays out the list at exactly 1080 by 4000 pixels so the adapter binds rows
        // as children, and the tall height keeps all of this test's messages on screen at once. It
        // is called inside each wait because every new message needs another pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The brand's side signs in: the widget's app, or one of its agents. */
    private void brandSignsIn(String userId) throws IOException {
        JsonObject agent = new JsonObject();
        agent.addProperty("userId", userId);
        agent.addProperty("displayName", "Local Co agent");
        // Registering needs no token, and the returned authToken replaces the previous one.
        agentToken = JsonParser.parseString(http("POST", "/register/client", null, agent.toString())).getAsJsonObject().get("authToken").getAsString();
    }

    private static Message send(LannoDexConversationFragment fragment, String text) {
        fragment.messageEditText.setText(text);
        fragment.sendButton.performClick();
        // Relies on the click appending the new message to messageList at once. The returned
        // object is the live entry, so its sent state can be polled later.
        return fragment.messageList.get(fragment.messageList.size() - 1);
    }

    @Test
    public void theConversationIsShownSentAndUpdatedFromMqtt() throws Exception {
        // the user's profile, as the app's chat sign-in saves it
        User profile = new User();
        // Saved before the screen opens, so messages the user sends later carry this display name.
        profile.setDisplayName("Ada Lovelace");
        LocalChat.Result<ApiResponse<?>> saved = new LocalChat.Result<>();
        LannoDexConversation.Contacts.updateUser(context(), profile, saved);
        saved.get();
        LannoDexConversationFragment fragment = open();
        // the screen's header is the widget's introduction text
        LocalChat.await(() -> {
            layout(fragment.recyclerView);
            return shows(fragment, "Ask us anything.");
        });

        // a new conversation's first message goes to the widget's app, the brand's side; a second one follows it
        Message first = send(fragment, "Hi, I need help");
        Message second = send(fragment, "It is about my order");
        assertEquals("It is about my order", second.getMessage());
        // The input is emptied after each send.
        assertEquals("", fragment.messageEditText.getText().toString());
        // Both messages must reach the server before the brand's side reads the list, or the
        // listing could miss them.
        LocalChat.await(() -> first.isSentToServer() && second.isSentToServer());
        // Signing in under the widget's app id shows where the first message of a new conversation
        // went.
        brandSignsIn("local-app");
        assertTrue(http("GET", "/message/list", agentToken, null).contains("Hi, I need help"));

        // an agent answers
        brandSignsIn("desk-marisol");
        agentSays("How can we help?");
        LocalChat.await(() -> {
            layout(fragment.recyclerView);
            return shows(fragment, "How can we help?");
        });
        // The newest entry is the agent's reply, and it is flagged as received rather than sent.
        Message reply = fragment.messageList.get(fragment.messageList.size() - 1);
        assertTrue(reply.isReceivedMessage());

        // reopened, the conversation comes from the server; a message the server refuses is told to the user
        screen.pause().stop().destroy();
        // The second screen is a fresh activity, so the earlier message can only come from the
        // server's history.
        LannoDexConversationFragment reopened = open();
        LocalChat.await(() -> {
            layout(reopened.recyclerView);
            return shows(reopened, "Hi, I need help");
        });
        // a reply goes to the agent who wrote, under the name the server gives the user's messages
        Message again = send(reopened, "Are you there?");
        LocalChat.await(again::isSentToServer);
        // The listing is made as the agent who replied, so the reply went to that agent.
        assertTrue(http("GET", "/message/list", agentToken, null).contains("Are you there?"));
        // Both the history message and the new one carry the name saved through updateUser.
        assertEquals("Ada Lovelace", reopened.messageList.stream().filter(m -> "Hi, I need help".equals(m.getMessage())).findFirst().get().getSenderName());
        assertEquals("Ada Lovelace", again.getSenderName());
        // The agent blocks the user, so the next send is refused and the screen shows a toast
        // reading "blocked". The toast is waited for because the refusal comes back
        // asynchronously.
        http("GET", "/user/block?userId=ada&block=true", agentToken, null);
        send(reopened, "Hello?");
        LocalChat.await(() -> "blocked".equals(ShadowToast.getTextOfLatestToast()));
    }
}
