/*
 * Resolves a typeface for each TextView and loads it from the "fonts/" asset folder. The font
 * comes from an optional customFont XML attribute and falls back to the common_font_regular
 * string. The static applyFont path acts only inside InjectingApplication and uses one lazily
 * created shared instance built with a null ApiConfig, so its load failures are not logged. Loaded
 * typefaces sit in a static map shared by every instance; a font that fails to load is not cached
 * and is tried again on each call.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.InjectingApplication;

import java.util.HashMap;

import javax.inject.Inject;

import config.ApiConfig;
import app.styleable.Styleables;

public class FontLoader {
    /**
     * Keyed by the full asset path, e.g. "fonts/" + font. Only non-null typefaces are stored, and
     * entries are never removed.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * May be null, as it is for the shared instance, so loadTypeface checks it before logging.
     */
    ApiConfig logger;
    private static FontLoader instance;

    @Inject
    public FontLoader(ApiConfig apiConfig) {
        this.logger = apiConfig;
    }

    private Typeface resolveTypeface(Context context, AttributeSet attrs) {
        String font = context.getString(R.string.common_font_regular);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.Lorrezo);
            String customFont = a.getString(R.styleable.Lorrezo_customFont);
            // The attribute value is copied out before recycling, because the TypedArray must not
            // be read after recycle.
            a.recycle();
            // A missing or empty customFont keeps the default regular font.
            if (customFont != null && !customFont.equals("")) {
                font = customFont;
            }
        }
        return loadTypeface(context, font);
    }

    public static void applyFont(AttributeSet attrs, TextView targetView) {
        Context context = targetView.getContext();
        if (!(context.getApplicationContext() instanceof InjectingApplication)) {
            // Only style views running inside the injecting application
            return;
        }
        if (instance == null) {
            instance = new FontLoader(null);
        }
        instance.applyTypeface(context, attrs, targetView);
    }

    public void applyTypeface(Context context, AttributeSet attrs, TextView targetView) {
        Typeface targetFace = resolveTypeface(context, attrs);
        targetView.setTypeface(targetFace);
    }

    public Typeface loadTypeface(Context context, String font) {
        String fontName = "fonts/" + font;
        Typeface targetFace = typefaceCache.get(fontName);
        // On a cache miss the asset is read once; if that fails, targetFace stays null and null
        // goes back to the caller.
        if (targetFace == null) {
            try {
                targetFace = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                if (logger != null) {
                    logger.log("Unable to load fontName '" + fontName + "'");
                }
            }
            if (targetFace != null) {
                typefaceCache.put(fontName, targetFace);
            }
        }
        return targetFace;
    }
}
