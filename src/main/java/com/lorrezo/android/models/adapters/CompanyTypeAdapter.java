/*
 * Converts Company objects to and from a JSON object using Gson's streaming reader and writer.
 * write emits id, environment, name and directoryId, then a nested socialInboxConfig object
 * holding one boolean, then an enabledFeatures array of strings. read accepts the keys in any
 * order, consumes null values and skips unknown keys. It hands the nested object and the array to
 * helper methods that fill the same Company. One list field is reused across reads, so an adapter
 * instance carries state from one read call to the next.
 */
package com.lorrezo.android.models.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrezo.android.models.impl.Company;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Gson type adapter for {@link com.lorrezo.android.models.impl.Company} objects.
 */
public final class CompanyTypeAdapter extends TypeAdapter<Company> {

    // Reused buffer for reading the "enabledFeatures" array.
    private ArrayList<String> _enabledFeatures;

    /**
     * Fills the reused list from a JSON array of strings, then gives the company a new array
     * copied from it. Because of that copy, clearing the list on the next read does not alter a
     * Company that was already returned.
     */
    private void readEnabledFeatures(JsonReader reader, Company company) throws IOException {
        // The list is created on the first call; after that it is cleared so features from the
        // previous company are not carried over.
        if (_enabledFeatures == null) {
            _enabledFeatures = new ArrayList<>();
        } else {
            _enabledFeatures.clear();
        }
        reader.beginArray();
        while (reader.hasNext()) {
            _enabledFeatures.add(reader.nextString());
        }
        reader.endArray();
        // For example, ["a","b"] becomes String[]{"a","b"}, and [] becomes a zero-length array.
        company.setEnabledFeatures(_enabledFeatures.toArray(new String[0]));
    }

    /**
     * Only socialCareWorkflowEnabled is copied to the company; other keys are skipped, and null
     * values are consumed without setting anything.
     */
    private void readSocialInboxConfig(JsonReader reader, Company company) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            JsonToken jsonObjectToken = reader.peek();
            // A null has to be consumed with nextNull, because nextBoolean throws on a NULL token.
            if (jsonObjectToken == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (nextName) {
                case "socialCareWorkflowEnabled":
                    company.setSocialCareWorkflowEnabled(reader.nextBoolean());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Precondition: getEnabledFeatures() returns a non-null array, since the for-each loop
     * dereferences it.
     */
    private void writeEnabledFeatures(JsonWriter writer, Company company) throws IOException {
        writer.name("enabledFeatures");
        writer.beginArray();
        for (String enabledFeature : company.getEnabledFeatures()) {
            writer.value(enabledFeature);
        }
        writer.endArray();
    }

    /**
     * Writes the same shape that readSocialInboxConfig reads back.
     */
    private void writeSocialInboxConfig(JsonWriter writer, Company company) throws IOException {
        writer.name("socialInboxConfig")
                .beginObject()
                .name("socialCareWorkflowEnabled").value(company.isSocialCareWorkflowEnabled())
                .endObject();
    }

    @Override
    public void write(JsonWriter writer, Company value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // The external id goes under "id", the same key read maps back to setExternalId.
        writer.name("id").value(value.getExternalId());
        writer.name("environment").value(value.getEnvironment());
        writer.name("name").value(value.getName());
        writer.name("directoryId").value(value.getDirectoryId());
        writeSocialInboxConfig(writer, value);
        writeEnabledFeatures(writer, value);
        writer.endObject();
    }

    @Override
    public Company read(final JsonReader reader) throws IOException {
        // A JSON null yields a null Company rather than an empty one.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        final Company company = new Company();
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            // A null value leaves the matching field at its default. Consuming it keeps the reader
            // positioned on the next name.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (nextName) {
                case "id":
                    company.setExternalId(reader.nextLong());
                    break;
                case "environment":
                    company.setEnvironment(reader.nextString());
                    break;
                case "name":
                    company.setName(reader.nextString());
                    break;
                case "directoryId":
                    company.setDirectoryId(reader.nextString());
                    break;
                case "socialInboxConfig":
                    readSocialInboxConfig(reader, company);
                    break;
                case "enabledFeatures":
                    readEnabledFeatures(reader, company);
                    break;
                default:
                    // Extra keys, including nested objects and arrays, are skipped whole, so they
                    // do not stop parsing.
                    reader.skipValue();
            }
        }
        reader.endObject();
        return company;
    }

}
