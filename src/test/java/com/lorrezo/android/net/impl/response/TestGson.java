package com.lorrezo.android.net.impl.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrezo.android.models.adapters.CompanyTypeAdapter;
import com.lorrezo.android.models.adapters.DateTypeAdapter;
import com.lorrezo.android.models.adapters.MessageVideoTypeAdapter;
import com.lorrezo.android.models.adapters.ScwAssigneeTypeAdapter;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.net.impl.response.adapters.SocialServicesListDeserializer;
import com.lorrezo.android.net.impl.response.adapters.UserDeserializer;

import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The Gson that NetworkModule.provideGson builds (same registrations; NetworkModule is not in the build yet),
 * and the backend's sample responses under src/test/resources/json.
 */
public final class TestGson {
    public static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(Company.class, new CompanyTypeAdapter())
            .registerTypeAdapter(MessageVideo.class, new MessageVideoTypeAdapter())
            .registerTypeAdapter(SocialServicesList.class, new SocialServicesListDeserializer())
            .registerTypeAdapter(ScwAssignee.class, new ScwAssigneeTypeAdapter())
            .registerTypeAdapter(User.class, new UserDeserializer())
            .create();

    public static <T> T read(String name, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(TestGson.class.getResourceAsStream("/json/" + name), StandardCharsets.UTF_8), type);
    }
}
