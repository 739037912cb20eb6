/*
 * Checks real-time delivery. With bob as the current, connected user, a message alice posts over
 * HTTP must come back as a local broadcast of the new-message action. The receiver collects each
 * broadcast's message_json extra; the test polls until one arrives, then parses it into a Message.
 */
package com.lannodex.core.api.realtime;

import static com.lannodex.core.LocalChat.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.LocalChat;
import com.lannodex.core.LocalChatTest;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.Message;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A message sent by one user arrives through MQTT for the other. */
public class KBMRealTimeServiceTest extends LocalChatTest {
    @Test
    public void aMessageSentToTheUserArrivesAsItIsSent() throws Exception {
        // alice's auth token is kept so this device can send as her after bob becomes current.
        String alicesToken = LocalChat.login("alice").getAuthToken();
        LocalChat.login("bob");
        List<String> arrived = new ArrayList<>();
        // Registered before the send so no broadcast can be missed.
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                arrived.add(intent.getStringExtra("message_json"));
            }
        }, new IntentFilter(KBMRealTimeService.ACTION_NEW_MESSAGE));

        // alice writes from her own device (only its HTTP part runs here: this device's store is bob's), while bob's stays connected
        LannoDexUserPreference.getInstance(context()).setToken(alicesToken);
        // Posting straight to /message/send uses only the HTTP layer, with the swapped-in token
        // marking alice as sender; nothing is stored locally for her.
        new HttpRequestUtils(context()).postJson(LannoDexClientService.getInstance(context()).getBaseUrl() + "/message/send",
                "{\"to\":\"bob\",\"message\":\"are you there?\",\"contentType\":0}");
        LocalChat.await(() -> !arrived.isEmpty());
        // From bob's side the contact is alice and the message counts as received.
        Message message = (Message) GsonUtils.getObjectFromJson(arrived.get(0), Message.class);
        assertEquals("are you there?", message.getMessage());
        assertEquals("alice", message.getContactIds());
        assertTrue(message.isReceivedMessage());
    }
}
