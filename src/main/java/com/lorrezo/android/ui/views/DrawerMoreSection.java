/*
 * Wires the clicks of the drawer's expandable More section once its children are inflated. The
 * header toggles the rows and restyles the icon, title and arrow. The Capture row launches that
 * package, or falls back to its store listing. The other two rows are shown or hidden by the URL
 * setters. When tapped, they log a section event, open the URL in a browser with a bearer token
 * header, then log a browser event. Every constructor fills the analytics field by injection, but
 * the settings store must be passed to its setter before a URL row is tapped.
 */
package com.lorrezo.android.ui.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.InjectingApplication;
import com.urbanairship.UAirship;

import javax.inject.Inject;

import analytics.Analytics;
import app.api.SettingsStore;
import util.StringUtils2;

/**
 * The expandable "More" section of the drawer.
 * <p>
 * Its rows open the Capture app (or its store page) and the Intelligence and Experiences
 * pages in the browser.
 */
public class DrawerMoreSection extends LinearLayout {

    /**
     * Tells the shared click listener which analytics event to send for a URL row.
     */
    private enum SectionKind {
        Intelligence,
        Experience
    }

    /**
     * Filled during construction through the application's component; the injector writes it
     * directly.
     */
    @Inject
    Analytics pendoEventsTracker;
    /**
     * Supplies the access token read in openUrlWithAuth, so it must be set before any URL row is
     * tapped.
     */
    private SettingsStore preferencesManager;

    private View header;
    private ImageView icon;
    private TextView title;
    private ImageView arrow;

    private View rows;
    private View captureRow;
    private View intelligenceRow;
    private View experiencesRow;

    /**
     * Each constructor injects right after super(), which needs the application object to be an
     * InjectingApplication, or the cast throws.
     */
    public DrawerMoreSection(Context context) {
        super(context);
        ((InjectingApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    public DrawerMoreSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ((InjectingApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    public DrawerMoreSection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((InjectingApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    /**
     * Unwraps the ContextWrapper chain until it reaches an Activity, and returns null if the chain
     * ends without one. For example, a themed wrapper around an Activity gives that Activity after
     * one unwrap.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @NonNull
    private OnClickListener createClickListener(String url, SectionKind kind) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section event is logged before the browser launch, and the browser-open
                // event after it.
                sendSectionOpenEvent(kind);
                openUrlWithAuth(url);
                sendBrowserOpenEvent();
            }
        };
    }

    private void bindRow(String url, View container, SectionKind kind) {
        // An empty URL hides the row and clears its listener, so a later empty value undoes an
        // earlier bind.
        boolean hasUrl = StringUtils2.isNotEmpty(url);
        OnClickListener listener = hasUrl ? createClickListener(url, kind) : null;
        container.setVisibility(hasUrl ? VISIBLE : GONE);
        container.setOnClickListener(listener);
    }

    /**
     * Sends the token as an Authorization header through Browser.EXTRA_HEADERS, and reads it on
     * every tap, so a new token takes effect on the next open.
     */
    private void openUrlWithAuth(String url) {
        Bundle bundle = new Bundle(1);
        bundle.putString("Authorization", "Bearer " + preferencesManager.getAccessToken());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Browser.EXTRA_HEADERS, bundle);

        Activity activity = findActivity();
        activity.startActivity(intent);
    }

    private void browseCaptureStore() {
        Activity activity = findActivity();
        // Tries the market URI first. If no activity can handle it, the same listing is opened as
        // a web URL.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorrezo.capture")));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorrezo.capture")));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        header = findViewById(R.id.drawer_more_header);
        icon = (ImageView) findViewById(R.id.drawer_more_sficon);
        title = (TextView) findViewById(R.id.drawer_more_text);
        arrow = (ImageView) findViewById(R.id.drawer_more_arrow);

        rows = findViewById(R.id.drawer_more_rows);
        captureRow = findViewById(R.id.drawer_more_captureRow);
        intelligenceRow = findViewById(R.id.drawer_more_intelligenceRow);
        experiencesRow = findViewById(R.id.drawer_more_experiencesRow);

        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int iconResId;
                int textColor;
                int arrowResId;
                int rowsVisibility;
                // The current visibility of the rows decides the new state. Visible rows collapse
                // with the plain icon, the default text colour and the open arrow. Hidden rows
                // expand with the active icon, blue text and the close arrow.
                if (rows.getVisibility() == View.VISIBLE) {
                    iconResId = R.drawable.drawer_khoros_icon;
                    textColor = R.color.drawer_item_text_color;
                    arrowResId = R.drawable.channel_submenu_arrow_open;
                    rowsVisibility = GONE;
                } else {
                    iconResId = R.drawable.drawer_khoros_icon_active;
                    textColor = R.color.khoros_color_blue;
                    arrowResId = R.drawable.channel_submenu_arrow_close;
                    rowsVisibility = VISIBLE;
                }

                icon.setImageDrawable(getResources().getDrawable(iconResId));
                title.setTextColor(getResources().getColor(textColor));
                arrow.setImageDrawable(getResources().getDrawable(arrowResId));
                rows.setVisibility(rowsVisibility);
            }
        });

        captureRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch intent comes from y() on UAirship. When it returns null,
                // browseCaptureStore opens the store listing instead.
                Intent intent = UAirship.y().getLaunchIntentForPackage("com.lorrezo.capture");
                if (intent != null) {
                    findActivity().startActivity(intent);
                } else {
                    browseCaptureStore();
                }
            }
        });
    }

    /**
     * Call only after inflation, because the row views are looked up in onFinishInflate.
     */
    public void setExperiencesUrl(String url) {
        bindRow(url, experiencesRow, SectionKind.Experience);
    }

    public void setIntelligenceUrl(String url) {
        bindRow(url, intelligenceRow, SectionKind.Intelligence);
    }

    public void setPreferencesManager(SettingsStore preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    private void sendBrowserOpenEvent() {
        pendoEventsTracker.trackEvent("InApp browser opened", "General");
    }

    /**
     * Each kind maps to one event name, and both use the General category.
     */
    private void sendSectionOpenEvent(SectionKind kind) {
        if (kind == SectionKind.Intelligence) {
            pendoEventsTracker.trackEvent("Intelligence opened", "General");
        } else if (kind == SectionKind.Experience) {
            pendoEventsTracker.trackEvent("Experiences opened", "General");
        }
    }
}
