/*
 * Maps ScwAssignee to and from JSON, using which key carries the name to encode the assignee's
 * type. write uses "name" for team and topic types and "displayName" for the others, and adds
 * companyDefault only for the user-team type. read infers the type from the keys it meets. Each
 * such key overwrites the type, so the last one in the object decides.
 */
package com.lorrezo.android.models.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrezo.android.models.impl.ScwAssignee;

import java.io.IOException;

/**
 * Gson type adapter for {@link ScwAssignee} objects.
 */
public class ScwAssigneeTypeAdapter extends TypeAdapter<ScwAssignee> {

    @Override
    public void write(final JsonWriter writer, final ScwAssignee value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // For example, a user-team assignee writes "displayName" followed by "companyDefault".
        // Reading it sets TYPE_INDIVIDUAL and then TYPE_USER_TEAM, so the type survives the round
        // trip.
        writer.beginObject()
                .name("id").value(value.getId())
                // need to adjust property names for different types
                .name(value.getType() == ScwAssignee.TYPE_TEAM || value.getType() == ScwAssignee.TYPE_TOPIC ? "name" : "displayName")
                .value(value.getName());
        // companyDefault must come after the name key, because on read the last type-setting key
        // wins.
        if (value.getType() == ScwAssignee.TYPE_USER_TEAM) {
            writer.name("companyDefault").value(value.isCompanyDefault());
        }
        writer.endObject();
    }

    @Override
    public ScwAssignee read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // building the assignee
        final ScwAssignee scwAssignee = new ScwAssignee();
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            // A null value sets neither a field nor the type, so the type stays at whatever the
            // new ScwAssignee starts with.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (nextName) {
                case "id":
                    scwAssignee.setId(reader.nextLong());
                    break;
                case "displayName":
                    scwAssignee.setName(reader.nextString());
                    // Overwritten if a companyDefault key follows.
                    scwAssignee.setType(ScwAssignee.TYPE_INDIVIDUAL);
                    break;
                case "name":
                    scwAssignee.setName(reader.nextString());
                    scwAssignee.setType(ScwAssignee.TYPE_TEAM);
                    break;
                case "companyDefault":
                    scwAssignee.setCompanyDefault(reader.nextBoolean());
                    scwAssignee.setType(ScwAssignee.TYPE_USER_TEAM);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return scwAssignee;
    }
}
