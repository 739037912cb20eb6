package com.lannodex.core;

import android.content.Context;

import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.register.RegistrationResponse;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.realtime.KBMRealTimeService;
import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.listeners.KBMLoginHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import chatserver.LocalChatServer;

/** Points the SDK at a fresh local chat server, signs users in, and waits for callbacks on the main looper. */
public final class LocalChat {
    private LocalChat() {
    }

    public static LocalChatServer start() throws IOException {
        LocalChatServer server = LocalChatServer.start();
        System.setProperty(HttpRequestUtils.LOCAL_SERVER, server.baseUrl());
        return server;
    }

    public static void stop(LocalChatServer server) {
        KBMRealTimeService.getInstance(context()).disconnect();
        System.clearProperty(HttpRequestUtils.LOCAL_SERVER);
        server.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in through LannoDexClient, as the app does after its sign-in. */
    public static RegistrationResponse login(String userId) throws Exception {
        Result<RegistrationResponse> result = new Result<>();
        LannoDexClient.getInstance(context()).login(null, "jwt-" + userId, userId, null, true, context(), new KBMLoginHandler() {
            @Override
            public void onSuccess(RegistrationResponse response, Context context) {
                result.onSuccess(response);
            }

            @Override
            public void onFailure(RegistrationResponse response, Exception exception) {
                result.onError(exception);
            }
        });
        return result.get();
    }

    /** Sends a text from the logged-in user to a user or (userId null) a channel; returns it as stored. */
    public static Message send(String userId, Integer channelKey, String text) throws Exception {
        Message message = new Message();
        message.setContactIds(userId);
        message.setGroupId(channelKey);
        message.setMessage(text);
        message.setContentType((short) 0);
        Result<Message> sent = new Result<>();
        new LannoDexConversationService(context()).sendMessage(message, sent.callback());
        return sent.get();
    }

    /** Publishes a widget file on the local CDN, as the widget editor would. */
    public static void publish(LocalChatServer server, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/chat" + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("publishing " + path + " answered " + connection.getResponseCode());
        }
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** One callback's outcome; get() idles the main looper (where tasks deliver) until it comes, for at most 10 s. */
    public static final class Result<T> implements KBMGenericCallback<T, Exception> {
        private volatile boolean done;
        private T value;
        private Object error;

        @Override
        public void onSuccess(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onError(Exception e) {
            fail(e);
        }

        private void fail(Object e) {
            error = e == null ? "error" : e;
            done = true;
        }

        /** The same result heard through the plain callback type. */
        @SuppressWarnings("unchecked")
        public KBMCallback callback() {
            return new KBMCallback() {
                @Override
                public void onSuccess(Object response) {
                    Result.this.onSuccess((T) response);
                }

                @Override
                public void onError(Object error) {
                    fail(error);
                }
            };
        }

        public T get() throws Exception {
            if (await() != null) {
                throw new AssertionError("failed: " + error);
            }
            return value;
        }

        /** Waits and returns the error (null on success). */
        public Object await() throws Exception {
            LocalChat.await(() -> done);
            return error;
        }
    }
}
