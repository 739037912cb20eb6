/*
 * Turns a rich message's metadata into views inside a conversation row's layout. The metadata map
 * is round-tripped through JSON into a KBMRichMessageModel. createRichMessage then clears the
 * layout and fills it by template: one web view for template 10, one image per payload element for
 * template 9, and one button per element for any other template. Web views stay in the adapter's
 * static webViewCache under the message key, so they survive rebinding. Button taps go to the
 * KBMRichMessageListener, and answer buttons are disabled once replyMetadata is set.
 */
package com.lannodex.core.ui.conversation.richmessaging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;
import com.lannodex.core.ui.conversation.fragment.LannoDexConversationFragment;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.conversation.richmessaging.webview.KBMWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a rich message's views into the row's rich layout: buttons and quick replies (template 3),
 * images (template 9) and a web page (template 10).
 */
public class KBMRichMessage {
    public static final int TEMPLATE_BUTTONS = 3;
    public static final int TEMPLATE_IMAGES = 9;
    public static final int TEMPLATE_WEB_PAGE = 10;

    private final Context context;
    private final ViewGroup richMessageLayout;
    private final Message message;
    private final KBMRichMessageListener listener;
    /**
     * Only its presence matters here: when it is non-null, createButton disables the answer
     * buttons.
     */
    private final Map<String, String> replyMetadata;
    private final KBMRichMessageModel model;

    /**
     * replyMetadata is the metadata of the message that already answered this one, or null.
     */
    public KBMRichMessage(Context context, ViewGroup richMessageLayout, Message message, KBMRichMessageListener listener, Map<String, String> replyMetadata) {
        this.context = context;
        this.richMessageLayout = richMessageLayout;
        this.message = message;
        this.listener = listener;
        this.replyMetadata = replyMetadata;
        // The model is parsed once per instance, and every later call reads this copy.
        this.model = getModel(message);
    }

    /**
     * Serializes the metadata map to JSON and parses it back as the model, so keys absent from the
     * metadata leave fields at their Java defaults (templateId 0, flags false). A null message or
     * null metadata gives an empty model, which adds no views.
     */
    static KBMRichMessageModel getModel(Message message) {
        if (message == null || message.getMetadata() == null) {
            return new KBMRichMessageModel();
        }
        return (KBMRichMessageModel) GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class), KBMRichMessageModel.class);
    }

    /**
     * A message that disappears once it is no longer the last one or has been answered.
     */
    public static boolean isHiddenAfterReply(Message message) {
        return getModel(message).isHideAfterReply();
    }

    /**
     * A message that disappears once a quick reply (not a button or card answer) follows it.
     */
    public static boolean isHiddenOnSuggestedReply(Message message) {
        return getModel(message).isHideOnSuggestedReply();
    }

    /**
     * The payload is itself a JSON string holding an array of elements; an empty or null payload
     * yields a new empty list without any parsing.
     */
    public List<KBMRichMessageModel.Element> getElements() {
        if (TextUtils.isEmpty(model.getPayload())) {
            return new java.util.ArrayList<>();
        }
        return (List<KBMRichMessageModel.Element>) GsonUtils.getObjectFromJson(model.getPayload(), new TypeToken<List<KBMRichMessageModel.Element>>() {
        }.getType());
    }

    public void createRichMessage(LannoDexConversationFragment.KBMMessageUIEventListener uiEventListener) {
        // Cleared first because the layout belongs to a recycled row and may still hold the views
        // of the message it showed before.
        richMessageLayout.removeAllViews();
        if (model.getTemplateId() == TEMPLATE_WEB_PAGE) {
            // A fixed height of 200 dp converted to pixels, for example 400 px at density 2.0.
            richMessageLayout.addView(getWebView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * context.getResources().getDisplayMetrics().density)));
        } else {
            List<KBMRichMessageModel.Element> elements = getElements();
            for (int i = 0; i < elements.size(); i++) {
                // Template 9 makes images and every other template, 3 included, makes buttons; the
                // loop index becomes the button's answer index.
                richMessageLayout.addView(model.getTemplateId() == TEMPLATE_IMAGES ? createImage(elements.get(i)) : createButton(elements.get(i), i));
            }
        }
        // Called only after all views are added, so the listener sees the finished layout.
        if (uiEventListener != null) {
            uiEventListener.onRichMessageCreated(message);
        }
    }

    /**
     * One web view per message, kept across binds in the adapter's cache.
     */
    private WebView getWebView() {
        // Looking up by key string keeps one web view per message for as long as the cache holds
        // it, so a rebind reuses it without loading the page again.
        WebView webView = DetailedConversationAdapterV2.webViewCache.get(message.getKeyString());
        if (webView == null) {
            KBMWebView kbmWebView = new KBMWebView(context);
            Bundle bundle = new Bundle();
            // linkUrl and fromTrustedSource reach the web view only through this bundle, which is
            // set before loading.
            bundle.putString("linkUrl", model.getLinkUrl());
            bundle.putBoolean("fromTrustedSource", model.isFromTrustedSource());
            kbmWebView.setBundle(bundle);
            kbmWebView.loadUrl(null);
            DetailedConversationAdapterV2.webViewCache.put(message.getKeyString(), kbmWebView);
            webView = kbmWebView;
        }
        // A cached view may still sit in the layout of the row that showed it last. A view can
        // have only one parent, so adding it without this removal would throw
        // IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    private View createImage(KBMRichMessageModel.Element element) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setContentDescription(element.caption);
        // The placeholder drawable shows until Glide finishes loading the url.
        Glide.with(context).load(element.url).placeholder(R.drawable.kbm_photo_placeholder).into(imageView);
        // Images without a url get no click handler.
        if (!TextUtils.isEmpty(element.url)) {
            imageView.setOnClickListener(v -> KBMLinkPreview.OpenLinkTask.openLink(context, element.url));
        }
        return imageView;
    }

    /**
     * A "link" button opens its url; a "quickReply" or any other button answers this message (a
     * button answer carries its index). Once answered (replyMetadata set) they are disabled.
     */
    private View createButton(final KBMRichMessageModel.Element element, final int index) {
        Button button = new Button(context);
        button.setText(element.name);
        button.setAllCaps(false);
        // Link buttons are never disabled, even after the message has been answered.
        if ("link".equals(element.type)) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAction(context, "link", message, element.url, null);
                } else {
                    KBMLinkPreview.OpenLinkTask.openLink(context, element.url);
                }
            });
        } else {
            // Disabled when replyMetadata is set, so an answered message cannot be answered again
            // from these buttons.
            button.setEnabled(replyMetadata == null);
            button.setOnClickListener(v -> {
                Map<String, String> metadata = new HashMap<>();
                // Ties the reply to this message. The index is added only for elements not of type
                // quickReply; for example, the third such element sends "2".
                metadata.put("suggestedReplyToId", message.getKeyString());
                if (!"quickReply".equals(element.type)) {
                    metadata.put("suggestedReplyToButtonIndex", String.valueOf(index));
                }
                if (listener != null) {
                    // The reply text is the element's name, for quick replies and button answers
                    // alike.
                    listener.onAction(context, "quickReply", message, element.name, metadata);
                }
            });
        }
        return button;
    }
}
