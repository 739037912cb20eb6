package app.layout;

import androidx.annotation.Dimension;
import androidx.annotation.MainThread;

/** Callback for setting rounded clip path border radius. */
public interface ClipPathCallback {
    /**
     * Sets a clip path with the given border radius.
     *
     * @param radius The border radius to apply to all corners
     */
    @MainThread
    void setClipPathBorderRadius(@Dimension float radius);
}
