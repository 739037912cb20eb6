/*
 * Shows one header row in a conversation list. The row has a header line and a sub-header line,
 * each rendered from HTML with a trailing icon that opens a configured https link when tapped. The
 * constructor parses customization settings from a JSON file and caches the widget repository.
 * onCreateViewHolder inflates the header layout. onBindViewHolder picks the header text from the
 * repository or a string resource, then builds the spanned text for both lines. The row count
 * comes from a static field.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.widget.WidgetLocalRepository;

public class ConversationHeaderAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every instance of this adapter shares it and getItemCount returns it unchanged.
     * Setting it to 0 hides the header everywhere. A value above 1 binds the same header content
     * at each position, because binding ignores the position.
     */
    public static int itemCount = 1;
    private Context context;
    private KBMCustomizationSettings customizationSettings;
    private WidgetLocalRepository widgetLocalRepository;

    /**
     * Reads the customization JSON once, at construction. A null or empty file content yields a
     * default settings object without parsing.
     */
    public ConversationHeaderAdapter(Context context) {
        this.context = context;
        String customizationSettingsJSON = FileUtils.readFileAsString(LannoDexService.getCustomizationSettingsPath(context));
        if (!TextUtils.isEmpty(customizationSettingsJSON)) {
            customizationSettings = (KBMCustomizationSettings) GsonUtils.getObjectFromJson(customizationSettingsJSON, KBMCustomizationSettings.class);
        } else {
            customizationSettings = new KBMCustomizationSettings();
        }
        widgetLocalRepository = WidgetLocalRepository.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates HeaderViewHolder instances.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        String headerText = "";
        // The widget's introduction text is used only when the intro pane is not fixed. Otherwise,
        // or when the text is empty, the string resource is used.
        if(!widgetLocalRepository.isFixedIntroPane()) {
            headerText = widgetLocalRepository.getIntroductionText();
        }
        if (TextUtils.isEmpty(headerText)) {
            headerText = context.getString(R.string.com_kbm_header_text);
        }
        String subHeaderText = context.getString(R.string.com_kbm_sub_header_text);

        // This is never empty unless the string resource itself is empty, since the fallback above
        // replaces empty repository text.
        if (headerText != null && !headerText.isEmpty()) {
            TextView textView = headerViewHolder.headerText;
            textView.setVisibility(View.VISIBLE);
            textView.setClickable(true);
            // LinkMovementMethod routes touches to ClickableSpan, so without it the icon's click
            // span would never fire. The transparent highlight hides the tap highlight on the
            // spanned range.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = new SpannableString(Html.fromHtml(headerText));
            // This is the length of the rendered text, not of the HTML source: for "<b>Hi</b>" it
            // is 2. The icon spans are placed from this length, after the markup is gone.
            int textLength = spannableString.length();
            Drawable drawable = context.getResources().getDrawable(R.drawable.header_drawable);
            // Bounds run from -h/2 to h/2 around the origin, so the draw override can translate to
            // the line's vertical centre and the drawable straddles it evenly.
            drawable.setBounds(0, -(drawable.getIntrinsicHeight()/2), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()/2);
            ImageSpan image = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            {
                // Centers the drawable vertically within the line
                @Override
                public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                                 int top, int y, int bottom, @NonNull Paint paint) {
                    Drawable b = getDrawable();
                    // save and restore keep the translation from affecting how the rest of the
                    // text is drawn.
                    canvas.save();

                    // Example: top 0, bottom 40 and a drawable 20 high give 0 + 20 - 10 = 10, then
                    // +10 = 20. The bounds start at -10, so the icon is drawn from 10 to 30,
                    // centred in the 40-pixel line.
                    int transY = top + (bottom-top)/2 - b.getBounds().height()/2;
                    transY += b.getIntrinsicHeight()/2;
                    canvas.translate(x, transY);

                    b.draw(canvas);
                    canvas.restore();
                }
            };
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
            ssbuilder.append(spannableString);
            // The first space separates text from icon, and the second carries the image. With
            // "Hi" the builder holds "Hi  ", and the span [3, 4) covers only the second space.
            ssbuilder.append("  ");
            ssbuilder.setSpan(image, textLength + 1, textLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final ClickableSpan clickableSpannable = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String headerUrl = context.getString(R.string.com_kbm_header_url);
                    // The link opens only when the resource holds an https URL; an empty or http
                    // value makes the tap do nothing.
                    if (headerUrl != null && !headerUrl.isEmpty() && URLUtil.isHttpsUrl(headerUrl)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(headerUrl));
                        context.startActivity(browserIntent);
                    }
                }
            };
            // The click span covers the same single character as the image, so only the icon opens
            // the link, not the text.
            ssbuilder.setSpan(clickableSpannable, textLength + 1, textLength + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(ssbuilder);
        }

        // Same construction as the header, using the sub-header drawable and URL resource. The
        // sub-header text always comes from the string resource, never from the repository.
        if (subHeaderText != null && !subHeaderText.isEmpty()) {
            TextView textView = headerViewHolder.subHeaderText;
            textView.setClickable(true);
            textView.setVisibility(View.VISIBLE);
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannableString = new SpannableString(Html.fromHtml(subHeaderText));
            int textLength = spannableString.length();
            Drawable drawable = context.getResources().getDrawable(R.drawable.sub_header_drawable);
            drawable.setBounds(0, -(drawable.getIntrinsicHeight()/2), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()/2);
            ImageSpan image = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            {
               @Override
                public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                                 int top, int y, int bottom, @NonNull Paint paint) {
                    Drawable b = getDrawable();
                    canvas.save();

                    int transY = top + (bottom-top)/2 - b.getBounds().height()/2;
                    transY += b.getIntrinsicHeight()/2;
                    canvas.translate(x, transY);

                    b.draw(canvas);
                    canvas.restore();
                }
            };
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
            ssbuilder.append(spannableString);
            ssbuilder.append("  ");
            ssbuilder.setSpan(image, textLength + 1, textLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final ClickableSpan clickableSpannable = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String subHeaderUrl = context.getString(R.string.com_kbm_sub_header_url);
                    if (subHeaderUrl != null && !subHeaderUrl.isEmpty() && URLUtil.isHttpsUrl(subHeaderUrl)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(subHeaderUrl));
                        context.startActivity(browserIntent);
                    }
                }
            };
            ssbuilder.setSpan(clickableSpannable, textLength + 1, textLength + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(ssbuilder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.kbm_header_layout, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding does not repeat findViewById.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView subHeaderText;

        public HeaderViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_text);
            subHeaderText = view.findViewById(R.id.sub_header_text);
        }
    }
}
