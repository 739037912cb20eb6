/*
 * Constant state holding the changing-configuration mask; a state made from another one starts
 * with that one's mask.
 */
package app.layout;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The shared state of a {@link DrawableWrapper}: the configuration changes it depends on.
 */
abstract class DrawableWrapperState extends Drawable.ConstantState {
    int changingConfigurations;

    DrawableWrapperState(@Nullable DrawableWrapperState orig, @Nullable Resources res) {
        if (orig != null) {
            changingConfigurations = orig.changingConfigurations;
        }
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        // Android's default newDrawable(Resources) calls newDrawable(), so a subclass must
        // override newDrawable(Resources) or the two calls recurse without end.
        return newDrawable(null);
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }
}
