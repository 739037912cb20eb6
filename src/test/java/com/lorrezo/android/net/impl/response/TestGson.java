package com.lorrezo.android.net.impl.response;

import com.google.gson.Gson;
import com.lorrezo.android.net.di.GsonFactory;
import com.lorrezo.android.net.di.NetworkModule;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The Gson that NetworkModule provides to the network clients, and the backend's sample responses under
 * src/test/resources/json.
 */
public final class TestGson {
    public static final Gson GSON = GsonFactory.proxyProvideGson(new NetworkModule());

    public static <T> T read(String name, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(TestGson.class.getResourceAsStream("/json/" + name), StandardCharsets.UTF_8), type);
    }
}
