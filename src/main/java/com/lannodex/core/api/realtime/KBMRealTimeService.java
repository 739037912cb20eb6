/*
 * One instance per application context holds at most one KBMMqttClient. connect always tears down
 * the previous client before building a new one, and disconnect resets the field to null, so these
 * two synchronized methods are the only code here that changes the client. The service registers
 * itself as the client's callback: incoming payloads pass through messageArrived into
 * MessageDatabaseService.createMessage and then leave as a local broadcast.
 */
package com.lannodex.core.api.realtime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.KBMMqttClient;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Receives the signed-in user's messages as they are sent. After login it connects a KBMMqttClient to the
 * broker the registration answer names and subscribes to the user's topic; each message that arrives is stored
 * where the message lists read, and announced to the open conversation screen. connect and disconnect block,
 * so they run off the main thread.
 */
public class KBMRealTimeService implements MqttCallback {
    public static final String TOPIC_PREFIX = "messages/";
    public static final String ACTION_NEW_MESSAGE = "com.lannodex.core.NEW_MESSAGE";
    private static final String TAG = "KBMRealTimeService";
    private static KBMRealTimeService instance;

    private final Context context;
    private KBMMqttClient client;

    private KBMRealTimeService(Context context) {
        this.context = context;
    }

    public static synchronized KBMRealTimeService getInstance(Context context) {
        // Compares against the application context, so callers passing different Activities share
        // one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new KBMRealTimeService(context.getApplicationContext());
        }
        return instance;
    }

    /** Replaces any earlier connection; without a broker URL or user nothing connects. */
    public synchronized void connect(String brokerUrl, String userId) {
        disconnect();
        if (TextUtils.isEmpty(brokerUrl) || TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            // A random UUID suffix gives every connection its own client id, for example "u1-"
            // followed by a fresh UUID. MemoryPersistence keeps in-flight state in memory only.
            client = new KBMMqttClient(brokerUrl, userId + "-" + UUID.randomUUID(), new MemoryPersistence());
            client.setCallback(this);
            client.connect(new MqttConnectOptions(), (IMqttActionListener) null);
            // Subscribes with QoS 1 to the topic for this user, for example "messages/u1".
            client.subscribe(TOPIC_PREFIX + userId, 1);
        } catch (MqttException e) {
            Log.w(TAG, "Could not connect to " + brokerUrl, e);
            // Tears down the half-built client, so client is null again after a failure.
            disconnect();
        }
    }

    public synchronized void disconnect() {
        if (client == null) {
            return;
        }
        // Disconnect and close sit in separate try blocks, so close still runs when disconnect
        // throws.
        try {
            if (client.isConnected()) {
                client.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not disconnect", e);
        }
        try {
            client.close();
        } catch (Exception e) {
            Log.w(TAG, "Could not close", e);
        }
        client = null;
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        String json = new String(mqttMessage.getPayload(), StandardCharsets.UTF_8);
        Message message = (Message) GsonUtils.getObjectFromJson(json, Message.class);
        if (message != null) {
            // Marked as sent before it is stored, since it came from the server. createMessage
            // then merges it with any row that already holds the same key.
            message.setSentToServer(true);
            new MessageDatabaseService(context).createMessage(message);
            // Broadcast only after the row is written, so a receiver that reads the database sees
            // the message. The raw JSON travels under the extra "message_json".
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NEW_MESSAGE).putExtra("message_json", json));
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Only logs; a new connect call is what brings the subscription back.
        Log.w(TAG, "Connection lost", cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
