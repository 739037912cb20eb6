/*
 * Stands in for another drawable. Drawing, alpha, color filter and bounds go to the wrapped
 * drawable when one is set, and its opacity and changing configurations are read from it. With
 * none set, the wrapper draws nothing and reports itself transparent.
 */
package app.layout;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A drawable that draws another one; subclasses decide the bounds the wrapped drawable gets.
 */
public abstract class DrawableWrapper extends Drawable {

    @Nullable
    private final DrawableWrapperState state;
    @Nullable
    private Drawable drawable;

    /**
     * The resources argument is not used; a null state adds nothing to the changing
     * configurations.
     */
    protected DrawableWrapper(@Nullable DrawableWrapperState state, @Nullable Resources res) {
        this.state = state;
    }

    public void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
        // the new drawable gets the bounds the subclass derives from this one's
        onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        // In this base behaviour the wrapped drawable fills exactly the wrapper's bounds; a
        // subclass overriding this gives it a derived rectangle instead.
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public int getChangingConfigurations() {
        // Bitwise OR of the three sources, so a change that any of the wrapper, its state or the
        // wrapped drawable depends on is reported; each missing part adds 0.
        return super.getChangingConfigurations()
                | (state != null ? state.getChangingConfigurations() : 0)
                | (drawable != null ? drawable.getChangingConfigurations() : 0);
    }
}
