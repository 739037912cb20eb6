package events;

import java.io.File;

/**
 * Posted on the bus when a downloaded media file has been saved: the file, and the media type (or message) value
 * the download was started with.
 */
public class ResSavedEvent {
    private final File file;
    private final int mediaType;

    public ResSavedEvent(File file, int mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    public File getFile() {
        return file;
    }

    public int getMediaType() {
        return mediaType;
    }
}
