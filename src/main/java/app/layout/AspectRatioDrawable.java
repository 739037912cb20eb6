/*
 * Wraps a drawable and, whenever its bounds change, shrinks them to a centered rectangle of the
 * configured aspect ratio, scaled by a factor, before passing them to the wrapped drawable.
 * Settings live in an AspectRatioState, which also serves as the ConstantState used to create
 * copies.
 */
package app.layout;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Applies an aspect ratio to a drawable
 *
 */
public class AspectRatioDrawable extends DrawableWrapper {

    private final AspectRatioState state;
    private final Rect clipBounds = new Rect();

    /**
     * AspectRatioDrawable constructor.
     *
     * @param drawable The drawable to wrap
     * @param aspectRatio The desired aspect ratio
     * @param scale The scale factor
     */
    public AspectRatioDrawable(
            @NonNull Drawable drawable,
            float aspectRatio,
            float scale) {

        this(new AspectRatioState(null), null);
        state.aspectRatio = aspectRatio;
        state.scale = scale;

        setDrawable(drawable);
    }

    private AspectRatioDrawable(@Nullable AspectRatioState state, @Nullable Resources res) {
        super(state, res);
        this.state = state;
        applyStateDrawable();
    }

    /**
     * Reuses the drawable held in the state when the instance comes from newDrawable. A fresh
     * state holds none, so in that case this does nothing.
     */
    private void applyStateDrawable() {
        if (state == null) {
            return;
        }

        if (state.drawable != null) {
            setDrawable(state.drawable);
        }
    }

    @Override
    public final ConstantState getConstantState() {
        state.changingFlags |= getChangingConfigurations();
        return state;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size, so the drawable takes whatever bounds it is given.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        clipBounds.set(bounds);

        int w;
        int h;

        // Example with 200x100 bounds and scale 0.5: ratio 1 gives w = h = 100, which scales to
        // 50, with insets of 75 and 25, leaving a centered 50x50 area. Ratio 2 gives 200x50 and
        // ratio 0.5 gives 100x100 before scaling.
        if (state.aspectRatio == 1.f) {
            w = h = Math.min(bounds.width(), bounds.height());
        } else if (state.aspectRatio > 1.f) {
            w = bounds.width();
            h = (int) (bounds.height() / state.aspectRatio);
        } else {
            w = (int) (bounds.width() * state.aspectRatio);
            h = bounds.height();
        }

        // Apply scale
        int inset_x = (bounds.width() - (int) (w * state.scale)) / 2;
        // A scale above 1 makes the insets negative, so the clip extends past the bounds.
        int inset_y = (bounds.height() - (int) (h * state.scale)) / 2;

        clipBounds.left += inset_x;
        clipBounds.right -= inset_x;
        clipBounds.top += inset_y;
        clipBounds.bottom -= inset_y;

        super.onBoundsChange(clipBounds);
    }

    final static class AspectRatioState extends DrawableWrapperState {
        int changingFlags;
        ConstantState constantState;
        Drawable drawable;
        float scale;
        float aspectRatio;

        AspectRatioState(@Nullable AspectRatioState orig) {
            super(orig, null);
            if (orig != null) {
                changingFlags = orig.changingFlags;
                constantState = orig.constantState;
                drawable = orig.drawable;
                scale = orig.scale;
                aspectRatio = orig.aspectRatio;
            }
        }

        @NonNull
        @Override
        public Drawable newDrawable(@Nullable Resources res) {
            // Passes this state itself, so all drawables made from it share one state object.
            return new AspectRatioDrawable(this, res);
        }
    }
}
