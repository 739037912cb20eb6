/*
 * Converts screen context objects to and from Parcelable through Parceler; wrap and unwrap must
 * meet a type that has a generated Parceler class.
 */
package mapping;

import android.os.Parcelable;

import org.parceler.Parcels;

import mapper.ComposeMessageContextMapper;

/** Wraps and unwraps through the contexts' Parceler classes. */
public class DefaultComposeMessageContextMapper implements ComposeMessageContextMapper {

    @Override
    public Parcelable toParcelable(Object context) {
        // Parceler throws at run time when the context's class has no generated Parcelable.
        return Parcels.wrap(context);
    }

    @Override
    public Object fromParcelable(Parcelable parcelable) {
        return Parcels.unwrap(parcelable);
    }
}
