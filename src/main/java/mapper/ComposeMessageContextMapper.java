package mapper;

import android.os.Parcelable;

/**
 * Turns a screen's context object (compose message, assign item) into a Parcelable for an intent
 * extra or saved state, and back.
 */
public interface ComposeMessageContextMapper {

    Parcelable toParcelable(Object context);

    Object fromParcelable(Parcelable parcelable);
}
