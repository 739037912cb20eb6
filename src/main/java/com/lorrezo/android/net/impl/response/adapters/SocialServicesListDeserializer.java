/*
 * Turns a JSON object's "socialServices" array of strings into a SocialServicesList, keeping only
 * strings that exactly match a SocialService constant name. Order and duplicates from the array
 * are kept, and unknown names are dropped instead of failing the parse.
 */
package com.lorrezo.android.net.impl.response.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.net.impl.response.SocialServicesList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialServicesListDeserializer implements JsonDeserializer<SocialServicesList> {

    @Override
    public SocialServicesList deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) {
        // A root that is not an object throws IllegalStateException, and a missing
        // "socialServices" key makes the chained call throw NullPointerException.
        final JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("socialServices").getAsJsonArray();
        List<SocialService> socialServices = new ArrayList<>();

        // Matching against this set first keeps valueOf from throwing on unknown or differently
        // cased names.
        Set<String> enumNames = new HashSet<>();
        for (SocialService service : SocialService.values()) {
            enumNames.add(service.name());
        }

        for (JsonElement jsonElement : jsonArray) {
            // Each element must be a JSON primitive, since getAsString throws on objects and
            // arrays.
            final String serviceName = jsonElement.getAsString();
            if (enumNames.contains(serviceName)) {
                socialServices.add(SocialService.valueOf(serviceName));
            }
        }

        SocialServicesList list = new SocialServicesList();
        list.setSocialServices(socialServices);

        return list;
    }

}
