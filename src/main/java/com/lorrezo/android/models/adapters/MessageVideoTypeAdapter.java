/*
 * Converts MessageVideo objects to and from JSON, with the thumbnail nested as an object holding
 * id and uri. write emits six keys and delegates the thumbnail value to writeVideoThumbnail, which
 * writes JSON null when there is no thumbnail. read accepts keys in any order, consumes nulls,
 * skips unknown keys and builds the thumbnail through readVideoThumbnail. The adapter holds no
 * state between calls.
 */
package com.lorrezo.android.models.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.ResourceLink;

import java.io.IOException;

/**
 * Gson type adapter for {@link com.lorrezo.android.models.impl.MessageVideo} objects.
 */
public final class MessageVideoTypeAdapter extends TypeAdapter<MessageVideo> {

    /**
     * Writes only a value: the caller must already have written the "videoThumbnail" name, as
     * write does. A null link becomes JSON null, so that name is still followed by a value.
     */
    public void writeVideoThumbnail(final JsonWriter writer, final ResourceLink videoThumbnail) throws IOException {

        if (videoThumbnail == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("id").value(videoThumbnail.id);
        writer.name("uri").value(videoThumbnail.uri);
        writer.endObject();
    }

    /**
     * Runs only after read has consumed any null, so beginObject always meets an object here. Keys
     * that are missing or null leave id and uri at null.
     */
    private ResourceLink readVideoThumbnail(JsonReader reader) throws IOException {
        reader.beginObject();
        // Created before the loop, so an empty {} still yields a non-null link.
        final ResourceLink videoThumbnail = new ResourceLink();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (nextName) {
                case "id":
                    videoThumbnail.id = reader.nextString();
                    break;
                case "uri":
                    videoThumbnail.uri = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return videoThumbnail;
    }

    @Override
    public void write(final JsonWriter writer, final MessageVideo value) throws IOException {

        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("id").value(value.getId());
        // duration and size are written as numbers and read back with nextLong.
        writer.name("duration").value(value.getDuration());
        writer.name("size").value(value.getSize());
        writer.name("displayName").value(value.getDisplayName());
        writer.name("videoURI").value(value.getVideoURI());
        // The name is written here and the value by the helper, which lets the helper emit either
        // an object or null.
        writer.name("videoThumbnail");
        writeVideoThumbnail(writer, value.getVideoThumbnail());
        writer.endObject();
    }

    @Override
    public MessageVideo read(final JsonReader reader) throws IOException {

        // A JSON null for the whole video yields null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        MessageVideo video = new MessageVideo();
        reader.beginObject();
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            // This also handles "videoThumbnail": null, so readVideoThumbnail never receives a
            // NULL token.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (nextName) {
                case "id":
                    video.setId(reader.nextLong());
                    break;
                case "duration":
                    video.setDuration(reader.nextLong());
                    break;
                case "size":
                    video.setSize(reader.nextLong());
                    break;
                case "displayName":
                    video.setDisplayName(reader.nextString());
                    break;
                case "videoURI":
                    video.setVideoURI(reader.nextString());
                    break;
                case "videoThumbnail":
                    video.setVideoThumbnail(readVideoThumbnail(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        return video;
    }
}
