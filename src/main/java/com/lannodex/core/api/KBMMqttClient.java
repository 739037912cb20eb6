/*
 * Adds connect and publish overloads that take an action listener to Paho's blocking MqttClient.
 * Each one hands the request to the wrapped async client, aClient, with a null user context and
 * the callback. It then blocks on the returned token for getTimeToWait().
 */
package com.lannodex.core.api;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class KBMMqttClient extends MqttClient {

    public KBMMqttClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverURI, clientId, persistence);
    }

    public IMqttToken connect(MqttConnectOptions options, IMqttActionListener callback) throws MqttException {
        IMqttToken token = aClient.connect(options, null, callback);
        // A failed connect, or a wait that runs past the limit, surfaces here as an MqttException.
        token.waitForCompletion(getTimeToWait());
        return token;
    }

    public void publish(String topic, MqttMessage message, IMqttActionListener callback) throws MqttException {
        aClient.publish(topic, message, null, callback).waitForCompletion(getTimeToWait());
    }


}
