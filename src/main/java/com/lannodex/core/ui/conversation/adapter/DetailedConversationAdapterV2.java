/*
 * Adapts a list of Message objects for a RecyclerView chat screen: getItemViewType turns each
 * message into a numeric code, onCreateViewHolder picks a sent, received or header layout and a
 * holder class for that code, and onBindViewHolder fills dates, calls, status icons, times,
 * avatars and rich content. Rows of the same direction, sender name and day are grouped. Grouping
 * looks past rich messages whose content is hidden and whose text is empty, since those rows
 * collapse to zero size. The public notify helpers reuse that skip rule after the caller changes
 * the list. Holders capture the list, listeners and settings when they are created. The Filter
 * swaps messageList for a text match.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.commons.core.utils.SimpleCache;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.notification.VideoCallNotificationHelper;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.contact.BaseContactService;
import com.lannodex.core.ui.DimensionsUtils;
import com.lannodex.core.ui.KBMAccessibilityUtils;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.KBMSendMessageInterface;
import com.lannodex.core.ui.conversation.fragment.LannoDexConversationFragment;
import com.lannodex.core.ui.conversation.richmessaging.KBMRichMessage;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.uikit.message.MessageContentUI;
import com.lannodex.core.ui.uikit.messagelist.AttachmentDocumentViewHolder;
import com.lannodex.core.ui.uikit.messagelist.AudioViewHolder;
import com.lannodex.core.ui.uikit.messagelist.ImageOrVideoViewHolder;
import com.lannodex.core.ui.uikit.messagelist.LinkPreviewViewHolder;
import com.lannodex.core.ui.uikit.messagelist.LocationViewHolder;
import com.lannodex.core.ui.uikit.messagelist.MessageViewHolder;
import com.lannodex.core.ui.uikit.messagelist.RichImageViewHolder;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.color.MaterialColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class DetailedConversationAdapterV2 extends RecyclerView.Adapter implements Filterable {
    /**
     * Decodes avatars keyed by Contact. loadContactAvatars falls back to it when a contact has an
     * image URL but the message carries no avatar URL or the network is down.
     */
    public ImageLoader contactImageLoader;
    /**
     * Set from every non-null filter constraint, including an empty one, and left unchanged by a
     * null constraint. Each bind of a text row passes it to MessageContentUI.Settings.
     */
    public String searchString;
    /**
     * Null until the first filtering pass, which saves the current messageList here. Later passes
     * search this saved list rather than the previous result, and a null constraint restores it.
     */
    private List<Message> originalList;
    private final Context context;
    private final Context activityContext;
    /**
     * Stays null when the constructor receives a null context. Image and video holders receive
     * whatever value it has when they are created.
     */
    private ImageCache imageCache;
    /**
     * Not final: refreshContact swaps it, and binding a one-to-one row in individual mode rewrites
     * its contact ids and user id in place.
     */
    private Contact contact;
    private final Channel channel;
    /**
     * True when the adapter was built for a contact or a channel. Binding uses it to reuse the
     * contact field as the sender for messages without a group id.
     */
    private final boolean individual;
    private final FileClientService fileClientService;
    private final BaseContactService contactService;
    public ImageLoader messageImageLoader;
    private final ImageLoader imageThumbnailLoader;
    private ContextMenuClickListener contextMenuClickListener;
    /**
     * The rows currently shown. getItemCount and every bind read it, and the filter replaces it
     * with a new list, while existing holders keep the reference they were created with.
     */
    private List<Message> messageList;
    private LannoDexStoragePermissionListener storagePermissionListener;
    private KBMSendMessageInterface sendMessageInterfaceCallBack;
    /**
     * Passed to rich-image holders at creation and to each KBMRichMessage built during binding.
     */
    private KBMRichMessageListener listener;
    private String geoApiKey;
    private KBMCustomizationSettings customizationSettings;

    /**
     * Passed to createRichMessage each time a visible rich message is bound.
     */
    private LannoDexConversationFragment.KBMMessageUIEventListener kbmMessageUIEventListener;
    private final Class<?> messageIntentClass;
    /**
     * Set on the content settings for every text-row bind.
     */
    private final EmojiconHandler emojiconHandler;
    /**
     * Static, so one cache is shared by every adapter instance in the process and outlives any
     * single adapter.
     */
    public static final SimpleCache<String, WebView> webViewCache = new SimpleCache<>();

    /**
     * Callers must pass a FragmentActivity: it is cast to Activity for screen size and to
     * FragmentActivity for the caches. context holds the application-level context from
     * LannoDexService, and activityContext keeps the caller's.
     */
    public DetailedConversationAdapterV2(Context context, List<Message> messageList, Contact contact, Channel channel, Class messageIntentClass,
                                         EmojiconHandler emojiconHandler) {
        this.messageIntentClass = messageIntentClass;
        this.context = LannoDexService.getContext(context);
        this.activityContext = context;
        this.contact = contact;
        this.channel = channel;
        this.emojiconHandler = emojiconHandler;
        // A single contact or a channel marks the adapter as individual. Both null leave it false,
        // which sends one-to-one rows to the contact-service lookup instead.
        individual = contact != null || channel != null;
        // Both services get the caller's context, not the application context stored in the
        // context field.
        fileClientService = new FileClientService(context);
        contactService = new AppContactService(context);
        this.messageList = messageList;

        // Each loader casts its key in processBitmap. Contact avatars need a Contact, messageImageLoader needs
        // a String path and the thumbnail loader needs a Message. Any other key throws
        // ClassCastException when fetched.
        contactImageLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object contact) {
                return contactService.downloadContactImage(context, (Contact) contact);
            }
        };
        // Shown while a contact bitmap is being fetched.
        contactImageLoader.setLoadingImage(R.drawable.kbm_ic_contact_picture_180_holo_light);
        // Fade-in is turned off on all three loaders.
        contactImageLoader.setImageFadeIn(false);

        messageImageLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object path) {
                return fileClientService.loadMessageImage(context, (String) path);
            }

        };
        messageImageLoader.setImageFadeIn(false);
        imageThumbnailLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object message) {
                // Thumbnails are requested at the width and height of the non-left bubble. The
                // height is the WRAP_CONTENT constant, and getBubbleLayoutParams is built twice
                // per call, measuring the display each time.
                return fileClientService.loadThumbnail(context, (Message) message,
                        getBubbleLayoutParams(false).width, getBubbleLayoutParams(false).height);
            }
        };

        // imageCache is the shared cache later handed to image and video holders. Each of the
        // three loaders separately registers a cache with the activity's support FragmentManager,
        // all with the same 0.1f argument.
        if (context != null) {
            imageCache = ImageCache.findOrCreateCache(((FragmentActivity) context).getSupportFragmentManager(), 0.1f);
            contactImageLoader.addImageCache(((FragmentActivity) context).getSupportFragmentManager(), 0.1f);
            messageImageLoader.addImageCache(((FragmentActivity) context).getSupportFragmentManager(), 0.1f);
            imageThumbnailLoader.addImageCache(((FragmentActivity) context).getSupportFragmentManager(), 0.1f);
        }
        imageThumbnailLoader.setImageFadeIn(false);
    }

    /**
     * group messages
     */
    public DetailedConversationAdapterV2(Context context, List<Message> messageList, Channel channel, Class messageIntentClass,
                                         EmojiconHandler emojiconHandler) {
        // With a null contact, the adapter counts as individual only when channel is non-null.
        this(context, messageList, null, channel, messageIntentClass, emojiconHandler);
    }

    /**
     * single contact
     */
    public DetailedConversationAdapterV2(Context context, List<Message> messageList, Contact contact, Class messageIntentClass,
                                         EmojiconHandler emojiconHandler) {
        // With a null channel, the adapter counts as individual only when contact is non-null.
        this(context, messageList, contact, null, messageIntentClass, emojiconHandler);
    }


    /**
     * Leaves the view untouched when either argument is null. The size comes from two theme
     * attributes in dp and is applied only when both are non-zero; for example, 16 by 16 dp at
     * density 2.0 gives 32 by 32 px. Fresh LinearLayout params replace the old ones, so any
     * margins or weights they carried are dropped. When either attribute is zero, the existing
     * layout size is kept.
     */
    public static void applyStatusIcon(Context context, Drawable drawable, ImageView imageView) {
        if (drawable == null || imageView == null) {
            return;
        }

        int height = KBMCustomizationSettings.getAttributeInt(context, R.attr.kbmUiConversationMessageStatusIconHeightDp, 0);
        int width = KBMCustomizationSettings.getAttributeInt(context, R.attr.kbmUiConversationMessageStatusIconWidthDp, 0);
        boolean shouldApplyDimensions = (height != 0 && width != 0);
        if (shouldApplyDimensions) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) DimensionsUtils.convertDpToPx(width),
                    (int) DimensionsUtils.convertDpToPx(height));
            imageView.setLayoutParams(layoutParams);
            imageView.requestLayout();
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Returns null for a null or empty list or a position at or past the end. getItemViewType
     * turns that null into -1, for which onCreateViewHolder returns no holder.
     */
    private Message getMessageAt(int position) {
        if (messageList == null || messageList.isEmpty() || position >= messageList.size()) {
            return null;
        }
        return messageList.get(position);
    }

    /**
     * True only for a message with empty text, metadata contentType "300", and rich content that
     * isRichMessageHidden says to hide. Such rows render as 0x0, so neighbour and grouping
     * lookups skip over them.
     */
    private boolean isHiddenRichMessage(Message message, List<Message> messages) {
        // A null or empty list returns false. The reply index is computed before the other tests,
        // so each call on a non-empty list scans it from its end. The neighbour walks call this
        // once per step, so their cost grows with both list length and the number of hidden rows
        // passed.
        if (messages != null && !messages.isEmpty()) {
            int suggestedReplyIndex = findSuggestedReplyIndex(message, messages);
            if (message != null && message.getMetadata() != null && TextUtils.isEmpty(message.getMessage()) && "300".equals(message.getMetadata().get("contentType")) && isRichMessageHidden(message, messages, suggestedReplyIndex)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDifferentFromLast(@Nullable Message message, @Nullable List<Message> messages) {
        // Compares key strings with the list's last element. For keys k1 and k2 with k2 last, k1
        // gives true and k2 gives false. A null message, a null key, or a null or empty list gives
        // false.
        if (message != null && message.getKeyString() != null && messages != null && !messages.isEmpty()) {
            String messageId = message.getKeyString();
            String lastId = messages.get(messages.size() - 1).getKeyString();
            return !messageId.equals(lastId);
        }
        return false;
    }

    /**
     * The input argument is not read; the link opened is the whole match from matcher.group().
     * groupCount counts capturing groups in the pattern, and both patterns registered at bind time
     * have them, so url is non-null for those. A pattern without groups would pass null to
     * openLink.
     */
    private void openYoutubeLink(String input, Matcher matcher) {
        String url = null;
        if (matcher.groupCount() > 0) {
            url = matcher.group();
        }
        KBMLinkPreview.OpenLinkTask.openLink(activityContext, url);
    }

    /**
     * Same steps as openYoutubeLink, for matches of the Vimeo pattern.
     */
    private void openVimeoLink(String input, Matcher matcher) {
        String url = null;
        if (matcher.groupCount() > 0) {
            url = matcher.group();
        }
        KBMLinkPreview.OpenLinkTask.openLink(activityContext, url);
    }

    /**
     * Runs a sender pass and then a receiver pass on the same image view. Binding resolves at most
     * one of the two (a sender for rows without a group id, a receiver for group rows), so one
     * pass acts. Each pass prefers the message's avatar URL through Glide when the network is up.
     * It then tries a drawable resource named by the contact, then the default avatar when the
     * contact has no image URL, and finally contactImageLoader keyed by the Contact.
     */
    private void loadContactAvatars(Contact sender, Contact receiver, Message message, ImageView contactImage, TextView onlineTextView) {
        String profileImage = message.getAvatarUrl();
        if (profileImage != null && sender != null && contactImage != null && Utils.isInternetAvailable(context)) {
            contactImage.setVisibility(View.VISIBLE);
            Glide.with(activityContext).load(profileImage)
                    .apply(new RequestOptions().placeholder(R.drawable.kbm_ic_contact_picture_holo_light)).into(contactImage);
        } else if (sender != null && sender.isDrawableResources() && contactImage != null) {
            // getIdentifier looks up the drawable by name in the app's package and returns 0 when
            // the name is not found.
            contactImage.setImageResource(activityContext.getResources().getIdentifier(sender.getDrawableName(), "drawable",
                    activityContext.getPackageName()));
            contactImage.setVisibility(View.VISIBLE);
        } else if (sender != null && contactImage != null) {
            if (TextUtils.isEmpty(sender.getImageUrl())) {
                contactImage.setVisibility(View.VISIBLE);
                contactImage.setImageResource(R.drawable.contact_avatar);
            } else {
                contactImageLoader.loadImage(sender, contactImage);
            }
        }
        if (profileImage != null && receiver != null && contactImage != null && Utils.isInternetAvailable(context)) {
            contactImage.setVisibility(View.VISIBLE);
            Glide.with(activityContext).load(profileImage)
                    .apply(new RequestOptions().placeholder(R.drawable.kbm_ic_contact_picture_holo_light)).into(contactImage);
        } else if (receiver != null && receiver.isDrawableResources() && contactImage != null) {
            contactImage.setImageResource(activityContext.getResources().getIdentifier(receiver.getDrawableName(), "drawable",
                    activityContext.getPackageName()));
            contactImage.setVisibility(View.VISIBLE);
        } else if (receiver != null && contactImage != null) {
            // The online label is touched only in the receiver pass and only when the
            // groupUsersOnlineStatus boolean resource is true; otherwise its visibility is left as
            // the holder had it.
            if (activityContext.getResources().getBoolean(R.bool.groupUsersOnlineStatus)) {
                if (onlineTextView != null) {
                    if (receiver.isOnline()) {
                        onlineTextView.setVisibility(View.VISIBLE);
                    } else {
                        onlineTextView.setVisibility(View.GONE);
                    }
                }
            }
            if (TextUtils.isEmpty(receiver.getImageUrl())) {
                contactImage.setVisibility(View.VISIBLE);
                contactImage.setImageResource(R.drawable.contact_avatar);
            } else {
                contactImageLoader.loadImage(receiver, contactImage);
            }
        }
    }

    /**
     * Scans from the list end down to just after message and returns the index of the latest
     * message whose suggestedReplyToId metadata equals message's key, or -1. The scan gives up at
     * the first null message or message without metadata. For [A, C replying to A, B without
     * metadata] it meets B first and returns -1, while [A, B without metadata, C replying to A]
     * returns 2. A message not in the list has index -1, so the whole list is scanned.
     */
    protected int findSuggestedReplyIndex(@Nullable Message message, @Nullable List<Message> list) {
        if (list != null && !list.isEmpty()) {
            int currentIndex = list.indexOf(message);

            for (int i = list.size() - 1; i > currentIndex; --i) {
                Message otherMessage = list.get(i);
                if (otherMessage == null || otherMessage.getMetadata() == null) {
                    return -1;
                }

                String suggestedToId = (String) otherMessage.getMetadata().get("suggestedReplyToId");
                if (suggestedToId != null && suggestedToId.equals(message.getKeyString())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Reloads the contact from the contact service by its contact ids; does nothing when the
     * adapter has no contact. Holders created earlier keep the old Contact object.
     */
    public void refreshContact() {
        if (contact != null) {
            contact = contactService.getContactById(contact.getContactIds());
        }
    }

    /**
     * Call after removing the row at localItemPosition from messages, whose indices are used as
     * adapter positions. The walk back skips hidden rich rows but stops at index 1, so index 0 is
     * never skipped. The walk forward starts at localItemPosition, which now holds the former next
     * row. Example: removing index 5 when index 4 is hidden and index 3 is visible notifies
     * removal at 5 and rebinds 3 and the first visible row from 5 on.
     */
    public void notifyRemovedWithNeighbors(List<Message> messages, int localItemPosition) {
        int beforePosition;
        for (beforePosition = localItemPosition - 1; beforePosition > 0 && messages.get(beforePosition) != null && this.isHiddenRichMessage(messages.get(beforePosition), messages); --beforePosition) {
        }

        int afterPosition;
        for (afterPosition = localItemPosition; afterPosition < messages.size() && messages.get(afterPosition) != null && this.isHiddenRichMessage(messages.get(afterPosition), messages); ++afterPosition) {
        }

        // Removal is notified before the neighbours are rebound, so the rebind positions refer to
        // the shortened list.
        this.notifyItemRemoved(localItemPosition);
        this.notifyItemChanged(beforePosition);
        this.notifyItemChanged(afterPosition);
    }

    /**
     * The row examined is position - 1 when suggestedReplyIndex is -1, and then only when that
     * index is above 0; otherwise it is the row at suggestedReplyIndex. If that row now counts as
     * a hidden rich message, it is removed from messages and its neighbours are rebound. If it is
     * hide-after-reply but still has visible text, only that row is rebound.
     */
    public void removeHiddenMessage(List<Message> messages, int position, int suggestedReplyIndex) {
        // The Integer payload only marks a partial change. This adapter does not override the
        // payload form of onBindViewHolder, so RecyclerView's default runs the full bind.
        Integer payload = 0;

        int beforePosition;
        if (suggestedReplyIndex == -1) {
            beforePosition = position - 1;
            if (beforePosition > 0 && messages.get(beforePosition) != null) {
                if (this.isHiddenRichMessage(messages.get(beforePosition), messages)) {
                    messages.remove(beforePosition);
                    notifyRemovedWithNeighbors(messages, beforePosition);
                } else if (KBMRichMessage.isHiddenAfterReply(messages.get(beforePosition)) && !this.isHiddenRichMessage(messages.get(beforePosition), messages)) {
                    this.notifyItemChanged(beforePosition, payload);
                }
            }
        } else if (isHiddenRichMessage(messages.get(suggestedReplyIndex), messages)) {
            messages.remove(suggestedReplyIndex);
            notifyRemovedWithNeighbors(messages, suggestedReplyIndex);
        } else if (KBMRichMessage.isHiddenAfterReply(messages.get(suggestedReplyIndex)) && !this.isHiddenRichMessage(messages.get(suggestedReplyIndex), messages)) {
            this.notifyItemChanged(suggestedReplyIndex, payload);
        }

    }

    /**
     * Binding reads date formats from these settings for date, call and message rows, and holders
     * receive the settings at creation, so set them before the list shows rows. A null value makes
     * those binds throw, and the catch in onBindViewHolder leaves the row partly filled.
     */
    public void setCustomizationSettings(KBMCustomizationSettings customizationSettings) {
        this.customizationSettings = customizationSettings;
    }

    /**
     * Like the other setters here, the new value reaches only holders created after the call,
     * since onCreateViewHolder passes the current field into each holder's constructor.
     */
    public void setContextMenuClickListener(ContextMenuClickListener contextMenuClickListener) {

        this.contextMenuClickListener = contextMenuClickListener;
    }

    public void setMessageUIEventListener(LannoDexConversationFragment.KBMMessageUIEventListener kbmUIEventListener) {
        this.kbmMessageUIEventListener = kbmUIEventListener;
    }

    public void setRichMessageListener(KBMRichMessageListener listener) {
        this.listener = listener;
    }

    public void setSendMessageInterface(KBMSendMessageInterface sendMessageInterfaceCallBack) {
        this.sendMessageInterfaceCallBack = sendMessageInterfaceCallBack;
    }

    public void setStoragePermissionListener(LannoDexStoragePermissionListener storagePermissionListener) {
        this.storagePermissionListener = storagePermissionListener;
    }

    /**
     * Each call builds a new Filter. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the main thread, so messageList is replaced on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Message> filterList = new ArrayList<>();
                // The first pass saves the list being shown as the unfiltered source. It is not
                // reassigned afterwards, so later searches run over that saved list.
                if (originalList == null) {
                    originalList = messageList;
                }
                // Matching is a lowercase substring test on message text: constraint "Hi" keeps
                // "oh hi there". An empty constraint keeps every message, since every string
                // contains the empty string.
                if (constraint != null) {
                    searchString = constraint.toString();
                    if (originalList != null && originalList.size() > 0) {
                        for (Message message : originalList) {
                            if (message.getMessage().toLowerCase().contains(constraint.toString().toLowerCase()))
                                filterList.add(message);
                        }
                    }
                    results.values = filterList;
                } else {
                    // A null constraint restores the saved list and leaves searchString as it was.
                    results.values = originalList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The whole list is rebound because positions in the new list do not line up with
                // the old ones.
                messageList = (ArrayList<Message>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * The id is the position, so it is not tied to a message and moves when rows are inserted or
     * removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters. Header-like kinds (date, custom, channel custom, call, unread) are tested
        // first, then audio and document, then image-template rich messages, then image or video,
        // link previews, location and plain text. Sent and received messages get separate codes,
        // such as 130 and 131 for location; plain text is 0 when sent and 1 when received.
        Message message = getMessageAt(position);
        if (message == null) {
            return -1;
        } else if (message.isDateMessage()) {
            return 2;
        } else if (message.isCustom()) {
            return 3;
        } else if (message.isChannelCustomMessage()) {
            return 4;
        } else if (message.isCallMessage()) {
            return 5;
        } else if (message.isUnreadMessageHeader()) {
            return 6;
        } else if (message.isAudioMessage() && message.isSentMessage()) {
            return 60;
        } else if (message.isAudioMessage() && !message.isSentMessage()) {
            return 61;
        } else if (message.isDocumentMessage() && message.isSentMessage()) {
            return 70;
        } else if (message.isDocumentMessage() && !message.isSentMessage()) {
            return 71;
        } else if (message.isRichMessage()) {
            // Each lookup for a rich message converts its metadata to JSON and back into a model,
            // and binding calls this lookup again. Rich messages with any other template fall
            // through and are classified by the checks below like any other message.
            KBMRichMessageModel model = (KBMRichMessageModel) GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class), KBMRichMessageModel.class);
            if (model.getTemplateId() == KBMRichMessage.TEMPLATE_IMAGES && message.isSentMessage()) {
                return 90;
            } else if (model.getTemplateId() == KBMRichMessage.TEMPLATE_IMAGES && !message.isSentMessage()) {
                return 91;
            }
        }

        if ((message.isImageMessage() || message.isVideoMessage()) && message.isSentMessage()) {
            return 110;
        } else if ((message.isImageMessage() || message.isVideoMessage()) && !message.isSentMessage()) {
            return 111;
        } else {
            // Link rows get their own codes only when the showLinkPreview boolean resource is
            // true; otherwise links go on to the location and text checks.
            if (this.context.getResources().getBoolean(R.bool.showLinkPreview)) {
                if (message.isLinkMessage() && message.isSentMessage()) {
                    return 120;
                }

                if (message.isLinkMessage() && !message.isSentMessage()) {
                    return 121;
                }
            }

            // Location is tested after the link checks, so a message that also counts as a link
            // takes a link code when previews are on.
            if (message.getContentType() == Message.ContentType.LOCATION.getValue() && message.isSentMessage()) {
                return 130;
            } else if (message.getContentType() == Message.ContentType.LOCATION.getValue() && !message.isSentMessage()) {
                return 131;
            }

            if (message.isSentMessage()) {
                return 0;
            }

            return 1;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. Every step
        // below sits inside one try, so an exception stops binding midway and only prints its
        // stack trace.
        int viewType = this.getItemViewType(position);
        Message message = getMessageAt(position);
        try {
            if (viewType == 2) {
                if (message != null) {
                    DateViewHolder dateViewHolder = (DateViewHolder) holder;
                    // Both formats are built from the customization patterns on every bind of a
                    // date row.
                    String datePattern = customizationSettings.getDateFormatSettings().getDateFormat();
                    SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
                    String dayPattern = customizationSettings.getDateFormatSettings().getDayFormat();
                    SimpleDateFormat dayFormat = new SimpleDateFormat(dayPattern);
                    long milliSeconds = message.getCreatedAtTime();
                    Date messageDate = new Date(milliSeconds);

                    dateViewHolder.dateView.setTextColor(MaterialColors.getColor(activityContext, R.attr.conversationDateTextColor,
                            ContextCompat.getColor(activityContext, R.color.conversationDateTextColor)));
                    dateViewHolder.dayTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.conversationDayTextColor,
                            ContextCompat.getColor(activityContext, R.color.conversationDayTextColor)));
                    // Today and yesterday show only the localized day label. Other days show the
                    // dayFormat output in the day view and the dateFormat output in the date view.
                    if (DateUtils.isToday(message.getCreatedAtTime()) || DateUtils.isYesterday(message.getCreatedAtTime())) {
                        dateViewHolder.dayTextView.setVisibility(View.VISIBLE);
                        dateViewHolder.dateView.setVisibility(View.GONE);
                        int dayLabel = DateUtils.isToday(message.getCreatedAtTime()) ? R.string.com_kbm_today : R.string.com_kbm_YESTERDAY;
                        dateViewHolder.dayTextView.setText(dayLabel);
                    } else {
                        dateViewHolder.dayTextView.setVisibility(View.VISIBLE);
                        dateViewHolder.dateView.setVisibility(View.VISIBLE);
                        dateViewHolder.dayTextView.setText(dayFormat.format(messageDate));
                        dateViewHolder.dateView.setText(dateFormat.format(messageDate));
                    }
                }
            } else if (viewType == 3) {
                if (message != null) {
                    CustomMessageViewHolder customMessageViewHolder = (CustomMessageViewHolder) holder;
                    customMessageViewHolder.customContentTextView.setText(message.getMessage());
                    customMessageViewHolder.customContentTextView.setVisibility(View.VISIBLE);
                }
            } else if (viewType == 4) {
                if (message == null) {
                    return;
                }
                ChannelMessageViewHolder channelMessageViewHolder = (ChannelMessageViewHolder) holder;
                // The row background must be a GradientDrawable. Its fill and 3px stroke are
                // recoloured from theme attributes, falling back to the colour resources.
                GradientDrawable shape = (GradientDrawable) channelMessageViewHolder.channelMessageTextView.getBackground();
                shape.setColor(MaterialColors.getColor(activityContext, R.attr.channelCustomMessageBgColor,
                        ContextCompat.getColor(activityContext, R.color.channelCustomMessageBgColor)));
                shape.setStroke(3, MaterialColors.getColor(activityContext, R.attr.channelCustomMessageBorderColor,
                        ContextCompat.getColor(activityContext, R.color.channelCustomMessageBorderColor)));
                channelMessageViewHolder.channelMessageTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.channelCustomMessageTextColor,
                        ContextCompat.getColor(activityContext, R.color.channelCustomMessageTextColor)));

                channelMessageViewHolder.channelMessageTextView.setText(message.getMessage());

            } else if (viewType == 5) {

                if (message == null) {
                    return;
                }
                ((CallViewHolder) holder).timeTextView.setText(DateUtils.getFormattedDate(message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat()));
                if (message.getMetadata() != null) {
                    ((CallViewHolder) holder).statusTextView.setText(VideoCallNotificationHelper.getStatus(message.getMetadata()));
                }

                if (VideoCallNotificationHelper.isMissedCall(message)) {
                    ((CallViewHolder) holder).imageView.setImageResource(R.drawable.kbm_ic_communication_call_missed);
                } else if (VideoCallNotificationHelper.isAudioCall(message)) {
                    ((CallViewHolder) holder).imageView.setImageResource(R.drawable.kbm_ic_action_call);
                } else {
                    ((CallViewHolder) holder).imageView.setImageResource(R.drawable.kbm_ic_videocam_white_24px);
                }

                // The duration shows only for CALL_END messages whose metadata has a non-empty
                // CALL_DURATION. That string is parsed as a long and passed to
                // Utils.formatDuration.
                if (message.getMetadata() == null) {
                    return;
                }

                if (!message.getMetadata().get("MSG_TYPE").equals("CALL_END")) {
                    ((CallViewHolder) holder).durationTextView.setVisibility(View.GONE);
                    return;
                }

                String callDuration = message.getMetadata().get("CALL_DURATION");

                if (TextUtils.isEmpty(callDuration)) {
                    return;
                }

                ((CallViewHolder) holder).durationTextView.setVisibility(View.VISIBLE);
                ((CallViewHolder) holder).durationTextView.setText(Utils.formatDuration(Long.parseLong(callDuration)));
            } else if (viewType == 6) {
                if (message == null) {
                    return;
                }
                ((UnreadHeaderViewHolder) holder).unreadTextView.setText(message.getMessage());

            } else {
                // Every other type, including plain text and the media, link and location codes,
                // is bound as a MessageViewHolder.
                if (message != null) {
                    MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                    // The holder binds its own content first. The adapter then overwrites
                    // visibility, margins, name, time, status and text on the shared views, so
                    // these adapter settings win over the holder's.
                    messageViewHolder.setMessage(message);
                    messageViewHolder.bind();
                    // The five status drawables are loaded on every bind, and at most one of them
                    // is used.
                    Drawable sentIcon = ContextCompat.getDrawable(activityContext, R.drawable.kbm_ic_action_message_sent);
                    Drawable deliveredIcon = ContextCompat.getDrawable(activityContext, R.drawable.kbm_ic_action_message_delivered);
                    Drawable pendingIcon = ContextCompat.getDrawable(activityContext, R.drawable.kbm_ic_action_message_pending);
                    Drawable scheduledIcon = ContextCompat.getDrawable(activityContext, R.drawable.kbm_ic_action_message_schedule);
                    Drawable readIcon = ContextCompat.getDrawable(activityContext, R.drawable.kbm_ic_action_message_read);
                    // The binding position is used rather than the position argument. previousItem
                    // walks backward and nextItem walks forward past hidden rich messages, so
                    // grouping compares against rows that are actually on screen. The backward
                    // walk stops at index 1 and never skips index 0.
                    final int localItemPosition = messageViewHolder.getBindingAdapterPosition();
                    int previousItem = localItemPosition - 1;
                    int nextItem = localItemPosition + 1;
                    while (previousItem > 0 && messageList.get(previousItem) != null && isHiddenRichMessage(messageList.get(previousItem), messageList)) {
                        --previousItem;
                    }

                    while (nextItem < messageList.size() && messageList.get(nextItem) != null && isHiddenRichMessage(messageList.get(nextItem), messageList)) {
                        ++nextItem;
                    }

                    // Example: rows 3 and 4 are sent under the same name on the same day, and row
                    // 5 is from another sender. At row 3, nextNeighborGrouped is true, so row 3
                    // hides its time and avatar. At row 4, previousNeighborGrouped hides the name.
                    // Only the last row of a run shows time and avatar, and only the first shows
                    // the name.
                    boolean nextNeighborGrouped = false;
                    boolean previousNeighborGrouped = false;
                    // The next neighbour is compared only when this is not the last row and the
                    // forward walk stayed inside the list.
                    if (localItemPosition < messageList.size() - 1 && nextItem < messageList.size()) {
                        nextNeighborGrouped = isSameGroupMessage(message, messageList.get(nextItem));
                    }

                    // previousItem is at least 0 here, because the backward walk starts at 0 or
                    // above and does not go below 1 by decrementing past a visible row.
                    if (localItemPosition > 0) {
                        previousNeighborGrouped = isSameGroupMessage(message, messageList.get(previousItem));
                    }

                    messageViewHolder.timeContainer.setVisibility(nextNeighborGrouped ? View.GONE : View.VISIBLE);
                    if (messageViewHolder.nameTextLayout != null) {
                        messageViewHolder.nameTextLayout.setVisibility(!TextUtils.isEmpty(message.getSenderName()) && !previousNeighborGrouped ? View.VISIBLE : View.GONE);
                    }

                    if (messageViewHolder.contactImage != null) {
                        messageViewHolder.contactImage.setVisibility(nextNeighborGrouped ? View.GONE : View.VISIBLE);
                    }

                    if (messageViewHolder.messageTextLayout != null && messageViewHolder.messageTextLayout.getLayoutParams() != null) {
                        ViewGroup.MarginLayoutParams messageTextLayoutParams = (ViewGroup.MarginLayoutParams) messageViewHolder.messageTextLayout.getLayoutParams();
                        // A received row followed by a
                        // grouped row gets a 52dp left margin, which is 104px at density 2.0.
                        // Otherwise the margin is 0, and the text block is at least as tall as the
                        // visible avatar.
                        messageTextLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, activityContext.getResources().getDisplayMetrics());
                        if (nextNeighborGrouped) {
                            if (message.isReceivedMessage()) {
                                messageTextLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0F, activityContext.getResources().getDisplayMetrics());
                            }
                        } else if (messageViewHolder.contactImage != null && messageViewHolder.contactImage.getVisibility() == View.VISIBLE &&
                                messageViewHolder.contactImage.getLayoutParams() != null) {
                            ViewGroup.LayoutParams contactImageLayoutParams = messageViewHolder.contactImage.getLayoutParams();
                            messageViewHolder.messageTextLayout.setMinimumHeight(contactImageLayoutParams.height);
                            if (message.isReceivedMessage()) {
                                messageTextLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, context.getResources().getDisplayMetrics());
                            }
                        }
                        // Assigning the params back requests a new layout; changing their fields
                        // alone does not.
                        messageViewHolder.messageTextLayout.setLayoutParams(messageTextLayoutParams);
                    }

                    // The name block follows the same margin rule as the message text, and only
                    // when it is visible.
                    if (messageViewHolder.nameTextLayout != null && messageViewHolder.nameTextLayout.getVisibility() == View.VISIBLE &&
                            messageViewHolder.nameTextLayout.getLayoutParams() != null) {
                        ViewGroup.MarginLayoutParams nameLayoutParams = (ViewGroup.MarginLayoutParams) messageViewHolder.nameTextLayout.getLayoutParams();
                        nameLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, this.activityContext.getResources().getDisplayMetrics());
                        if (nextNeighborGrouped) {
                            if (message.isReceivedMessage()) {
                                nameLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0F, this.activityContext.getResources().getDisplayMetrics());
                            }
                        } else if (message.isReceivedMessage()) {
                            nameLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, this.context.getResources().getDisplayMetrics());
                        }

                        messageViewHolder.nameTextLayout.setLayoutParams(nameLayoutParams);
                    }

                    Contact sender;
                    Contact receiver;
                    String contactLabel;
                    // Rows without a group id take the sender from the comma-separated contact
                    // ids, split with optional spaces, so "a, b" gives [a, b]. In individual mode
                    // the adapter's own contact is reused and rewritten: its contact ids and user
                    // id both become the first id. Group rows with contact ids look up a receiver
                    // from the whole string. Rows with neither resolve no contact.
                    if (message.getGroupId() == null) {
                        List<String> senderContactLabels = Arrays.asList(message.getContactIds().split("\\s*,\\s*"));
                        List<String> receiverContactLabels = !TextUtils.isEmpty(message.getContactIds()) ? Arrays.asList(message.getContactIds().split("\\s*,\\s*")) : null;
                        if (individual) {
                            sender = this.contact;
                            sender.setContactIds(senderContactLabels.get(0));
                            if (receiverContactLabels != null) {
                                this.contact.setUserId(receiverContactLabels.get(0));
                            }
                        } else {
                            sender = this.contactService.getContactReceiver(senderContactLabels, receiverContactLabels);
                        }
                        receiver = null;
                    } else if (!TextUtils.isEmpty(message.getContactIds())) {
                        receiver = this.contactService.getContactById(message.getContactIds());
                        sender = null;
                    } else {
                        sender = null;
                        receiver = null;
                    }

                    // contactLabel feeds the accessibility description and is set only for
                    // received rows that show a sender name.
                    contactLabel = "";
                    if (messageViewHolder.nameTextView != null && messageViewHolder.nameTextView.getVisibility() == View.VISIBLE) {
                        String contactName = message.getSenderName();
                        if (contactName != null && contactName.length() != 0) {
                            messageViewHolder.nameTextView.setText(contactName);
                            if (message.isReceivedMessage()) {
                                contactLabel = this.activityContext.getString(R.string.com_kbm_content_description_author_name, contactName);
                            }
                        } else {
                            // An empty name hides the name block even if the grouping rule above
                            // showed it.
                            messageViewHolder.nameTextLayout.setVisibility(View.GONE);
                        }

                        messageViewHolder.nameTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.kbmUiConversationAuthorNameColor,
                                ContextCompat.getColor(activityContext, R.color.LannoDex_author_name)));
                    }

                    // Defaults to the creation time; the status branch below may swap it for the
                    // scheduled, read or delivered time.
                    String dateAndTime = DateUtils.getFormattedDate(message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                    String contentDescForTimestamp = "";
                    WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
                    boolean readReceiptsEnabled = widgetLocalRepository.isOutboundReadReceiptsEnabled();
                    Drawable statusIcon = null;
                    // When sent but not yet on the server, the row shows pending or scheduled
                    // status with the scheduled or created time. This applies only to contact
                    // chats and non-open channels. Once on the server, widget mode (widget id set,
                    // read receipts off) shows only sent or scheduled. Otherwise read wins over
                    // delivered, and the displayed time switches to readAt or deliveredAt. When
                    // the message is neither read nor delivered, statusIcon stays null.
                    if (!message.isStatusHidden() && !message.isDeliveryStatusHidden()) {
                        if (!message.isSentToServer() && message.isSentMessage()) {
                            // not yet on the server: pending or scheduled
                            if (this.contact != null) {
                                statusIcon = message.getScheduledAt() != null ? scheduledIcon : pendingIcon;
                                dateAndTime = DateUtils.getFormattedDate(message.getScheduledAt() != null ? message.getScheduledAt() : message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                                contentDescForTimestamp = message.getScheduledAt() != null ? this.context.getString(R.string.com_kbm_content_description_scheduled, dateAndTime) : this.context.getString(R.string.com_kbm_content_description_pending, dateAndTime);
                            } else if (this.channel != null && !Channel.GroupType.OPEN.getValue().equals(this.channel.getType())) {
                                statusIcon = message.getScheduledAt() != null ? scheduledIcon : pendingIcon;
                                dateAndTime = DateUtils.getFormattedDate(message.getScheduledAt() != null ? message.getScheduledAt() : message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                                contentDescForTimestamp = message.getScheduledAt() != null ? this.context.getString(R.string.com_kbm_content_description_scheduled, dateAndTime) : this.context.getString(R.string.com_kbm_content_description_pending, dateAndTime);
                            }
                        } else if (message.getKeyString() != null && message.isSentMessage() && message.isSentToServer() && (this.contact != null || this.channel != null && !Channel.GroupType.OPEN.getValue().equals(this.channel.getType()))) {
                            if (!TextUtils.isEmpty(widgetLocalRepository.getWidgetId()) && !readReceiptsEnabled) {
                                if (message.getScheduledAt() != null) {
                                    statusIcon = scheduledIcon;
                                    contentDescForTimestamp = this.context.getString(R.string.com_kbm_content_description_scheduled, dateAndTime);
                                } else {
                                    statusIcon = sentIcon;
                                    contentDescForTimestamp = this.context.getString(R.string.com_kbm_content_description_sent, dateAndTime);
                                }
                            } else if (message.isRead()) {
                                statusIcon = readIcon;
                                dateAndTime = DateUtils.getFormattedDate(message.getReadAt(), customizationSettings.getDateFormatSettings().getTimeFormat());
                                contentDescForTimestamp = this.context.getString(R.string.com_kbm_content_description_read, dateAndTime);
                            } else if (message.isDelivered()) {
                                dateAndTime = DateUtils.getFormattedDate(message.getDeliveredAt(), customizationSettings.getDateFormatSettings().getTimeFormat());
                                statusIcon = deliveredIcon;
                                contentDescForTimestamp = this.context.getString(R.string.com_kbm_content_description_delivered, dateAndTime);
                            }
                        }
                    } else {
                        // With status hidden, any drawable set on the time text is cleared and
                        // statusIcon stays null.
                        messageViewHolder.createdAtTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    // Only the last row of a grouped run writes the time and status icon.
                    if (!nextNeighborGrouped) {
                        applyStatusIcon(this.activityContext, statusIcon, messageViewHolder.deliveryStatus);
                        messageViewHolder.createdAtTime.setText(dateAndTime);
                    }

                    // Received rows always use the received-timestamp description, replacing
                    // anything set above.
                    if (!message.isSentMessage()) {
                        contentDescForTimestamp = this.context.getString(R.string.com_kbm_content_description_received_msg_timestamp, dateAndTime);
                    }

                    // Avatars load only for received rows that end a grouped run, the same rows
                    // whose avatar view was left visible above.
                    if (!message.isSentMessage() && !nextNeighborGrouped) {
                        loadContactAvatars(sender, receiver, message, messageViewHolder.contactImage, messageViewHolder.onlineTextView);
                    }

                    String contentDescription = KBMAccessibilityUtils.getMessageContentDescription(this.activityContext, message, contactLabel, contentDescForTimestamp);
                    messageViewHolder.container.setContentDescription(contentDescription);
                    // A rich row with hidden content and some text shows only the text. Hidden
                    // content with empty text collapses the whole row to 0x0 and GONE, which is
                    // what the neighbour walks skip. Visible rich content restores full-width,
                    // wrap-content params, because a recycled holder may arrive collapsed from an
                    // earlier row.
                    if (message.isRichMessage()) {
                        int suggestedReplyIndex = findSuggestedReplyIndex(message, this.messageList);
                        if (this.isRichMessageHidden(message, this.messageList, suggestedReplyIndex)) {
                            messageViewHolder.richMessageLayout.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(message.getMessage())) {
                                messageViewHolder.messageTextLayout.setVisibility(View.VISIBLE);
                                holder.itemView.setVisibility(View.VISIBLE);
                                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            } else {
                                messageViewHolder.messageTextLayout.setVisibility(View.GONE);
                                holder.itemView.setVisibility(View.GONE);
                                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                            }
                        } else {
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            messageViewHolder.richMessageLayout.setVisibility(View.VISIBLE);
                            messageViewHolder.messageTextLayout.setVisibility(!TextUtils.isEmpty(message.getMessage()) ? View.VISIBLE : View.GONE);

                            // Any failure while building the rich layout hides it and leaves the
                            // rest of the row bound.
                            try {
                                Map<String, String> replyMetadata = null;
                                // When a later message replies to this one, its metadata is passed
                                // to KBMRichMessage along with the rich listener.
                                if (suggestedReplyIndex != -1) {
                                    Message replyMessage = this.messageList.get(suggestedReplyIndex);
                                    if (replyMessage != null) {
                                        replyMetadata = replyMessage.getMetadata();
                                    }
                                }
                                KBMRichMessage kbmRichMessage = new KBMRichMessage(activityContext, messageViewHolder.richMessageLayout, message, listener, replyMetadata);
                                kbmRichMessage.createRichMessage(kbmMessageUIEventListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                                messageViewHolder.richMessageLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Non-rich rows reset both layouts, since the holder may have shown a rich
                        // message before.
                        messageViewHolder.richMessageLayout.setVisibility(View.GONE);
                        messageViewHolder.messageTextLayout.setVisibility(View.VISIBLE);
                    }

                    // The text is rebuilt on every bind. The search string, two link patterns
                    // whose matches open through openYoutubeLink and openVimeoLink, and the emoji
                    // handler are set before MessageContentUI builds the text.
                    MessageContentUI.Settings contentSettings = new MessageContentUI.Settings();
                    contentSettings.setSearchString(this.searchString);
                    contentSettings.addPatternHandler("((http)(s)?://)?(?:m.)?(?:www\\.)?youtu(?:\\.be/|(?:be-nocookie|be)\\.com/(?:watch|[\\w]+\\?(?:feature=[\\w]+.[\\w]+\\&)?v=|v/|e/|embed/|live/|shorts/|user/(?:[\\w#]+/)+))([^&#?.\\s\\n]+)",
                            (url, m) -> openYoutubeLink(url, m));
                    contentSettings.addPatternHandler("((http)(s)?[:][/]{2})?(www[.])?vimeo.*\\/((\\d+)|(\\w+.*))",
                            (url, m) -> openVimeoLink(url, m));
                    contentSettings.setEmojiconHandler(emojiconHandler);
                    messageViewHolder.messageTextView.setText(new MessageContentUI(this.activityContext, message).build(contentSettings));
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * A true result means the rich content is hidden: the bind step hides
     * richMessageLayout and may collapse the row. Null message or list also gives true. The first
     * rule hides a hide-after-reply message once it is no longer the last in the list or once some
     * later message replies to it. The second hides a hide-on-suggested-reply message when a reply
     * exists whose metadata has neither a button index nor a card index. Example: [A
     * hide-after-reply, B with suggestedReplyToId = A's key] gives index 1, so A is hidden.
     */
    protected boolean isRichMessageHidden(@Nullable Message message, @Nullable List<Message> msgList, int suggestedReplyIndex) {
        if (message == null || msgList == null) return true;
        boolean result = false;
        boolean firstCondition = KBMRichMessage.isHiddenAfterReply(message) && (this.isDifferentFromLast(message, msgList) || suggestedReplyIndex != -1);
        boolean secondCondition = false;
        Map<String, String> replyMetadata = null;
        // The reply is read only when the index falls inside the list, so -1 leaves replyMetadata
        // null and the second rule false.
        if (suggestedReplyIndex >= 0 && suggestedReplyIndex < msgList.size()) {
            Message replyMessage = msgList.get(suggestedReplyIndex);
            replyMetadata = replyMessage.getMetadata();
        }

        if (replyMetadata != null) {
            // Absent or null index values count as -1, and a present non-numeric value makes
            // Integer.parseInt throw NumberFormatException to the caller. Example: a reply with
            // suggestedReplyToButtonIndex "0" gives 0, so the second rule does not hide the
            // message.
            int suggestedReplyToButtonIndex = replyMetadata.containsKey("suggestedReplyToButtonIndex") && replyMetadata.get("suggestedReplyToButtonIndex") != null ? Integer.parseInt(replyMetadata.get("suggestedReplyToButtonIndex")) : -1;
            int suggestedReplyToCardIndex = replyMetadata.containsKey("suggestedReplyToCardIndex") && replyMetadata.get("suggestedReplyToCardIndex") != null ? Integer.parseInt(replyMetadata.get("suggestedReplyToCardIndex")) : -1;
            if (KBMRichMessage.isHiddenOnSuggestedReply(message) && suggestedReplyIndex != -1 && suggestedReplyToCardIndex == -1 && suggestedReplyToButtonIndex == -1) {
                secondCondition = true;
            }
        }

        if (firstCondition || secondCondition) {
            result = true;
        }

        return result;
    }

    /**
     * Types 0 and 1 both use
     * MessageViewHolder; 1 and any unknown type fall through to the received layout. For -1 this
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) this.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A missing inflater also yields null. Every sent-side code (0, 60, 70, 90, 110, 120, 130)
        // inflates the sent layout and every received-side code the received layout, so the code
        // only decides the holder class.
        if (inflater != null && viewType != -1) {
            View view;
            if (viewType == 0) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                return new MessageViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 2) {
                view = inflater.inflate(R.layout.kbm_date_layout, parent, false);
                return new DateViewHolder(view);
            } else if (viewType == 3) {
                view = inflater.inflate(R.layout.kbm_custom_message_layout, parent, false);
                return new CustomMessageViewHolder(view);
            } else if (viewType == 4) {
                view = inflater.inflate(R.layout.kbm_channel_custom_message_layout, parent, false);
                return new ChannelMessageViewHolder(view);
            } else if (viewType == 5) {
                view = inflater.inflate(R.layout.kbm_call_layout, parent, false);
                return new CallViewHolder(view);
            } else if (viewType == 6) {
                view = inflater.inflate(R.layout.kbm_unread_message_layout, parent, false);
                return new UnreadHeaderViewHolder(view);
            } else if (viewType == 60) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                return new AudioViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 61) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new AudioViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 70) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                return new AttachmentDocumentViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 71) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new AttachmentDocumentViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 90) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                // Rich-image holders are the only ones given the rich message listener.
                return new RichImageViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.listener, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 91) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new RichImageViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.listener, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 110) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                // Image and video holders are the only ones given the image cache and the
                // send-message callback.
                return new ImageOrVideoViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.imageCache, this.sendMessageInterfaceCallBack, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 111) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new ImageOrVideoViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.imageCache, this.sendMessageInterfaceCallBack, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 120) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                return new LinkPreviewViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 121) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new LinkPreviewViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 130) {
                view = inflater.inflate(R.layout.kbm_sent_message_list_view, parent, false);
                return new LocationViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else if (viewType == 131) {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new LocationViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            } else {
                view = inflater.inflate(R.layout.kbm_received_message_list_view, parent, false);
                return new MessageViewHolder(this.activityContext, this.messageList, this.contact, this.channel, this.contextMenuClickListener, view, this.storagePermissionListener, customizationSettings);
            }
        } else {
            return null;
        }

    }

    /**
     * The previous visible message is found by walking back past hidden rich rows, stopping at
     * index 1. A date row stamped with newMsg's time is appended to the end of the list in several
     * cases: newMsg sits at index 0 or 1, the walk reaches 0, or the previous message is on
     * another day. It is added only if messages.contains finds no equal Message. A newMsg missing
     * from the list has index -1, which also adds a header.
     */
    public void addDateHeader(List<Message> messages, Message newMsg) {
        int newIndex = messages.indexOf(newMsg);
        Message preMsg = null;
        int preIndex = 0;
        if (newIndex > 0) {
            preIndex = newIndex - 1;

            while (preIndex > 0 && messages.get(preIndex) != null && this.isHiddenRichMessage(messages.get(preIndex), messages)) {
                --preIndex;
            }

            preMsg = messages.get(preIndex);
        }

        // Example: with [date, m1] and m2 appended at index 2 on the same day as m1, preIndex is 1
        // and no header is added; if m2 falls on a later day, a header is added.
        if (preIndex == 0 || !DateUtils.isSameDay(preMsg.getCreatedAtTime(), newMsg.getCreatedAtTime())) {
            Message dateMessage = new Message();
            dateMessage.setContentType(Message.ContentType.DATE.getValue());
            dateMessage.setCreatedAtTime(newMsg.getCreatedAtTime());
            if (!messages.contains(dateMessage)) {
                messages.add(dateMessage);
                // After notifying the insert, the row just before the header is checked, so a rich
                // message that the new row now hides can be removed.
                this.notifyItemInserted(messages.indexOf(dateMessage));
                this.removeHiddenMessage(messages, messages.indexOf(dateMessage), -1);
            }
        }

    }

    /**
     * Call after inserting message into messages, whose indices are used as adapter positions. The
     * walk back skips hidden rich rows but not index 0, and the walk forward skips them up to the
     * list end. After the insert is notified, only one pair is rebound. That pair is the previous
     * row and the new row when the previous is grouped with it, otherwise the new row and the next
     * row when those are grouped.
     */
    public void notifyInsertedWithNeighbors(List<Message> messages, Message message) {
        int newPosition = messages.indexOf(message);
        int beforePosition = newPosition - 1;

        int afterPosition;
        for (afterPosition = newPosition + 1; beforePosition > 0 && messages.get(beforePosition) != null && this.isHiddenRichMessage(messages.get(beforePosition), messages); --beforePosition) {
        }

        for (; afterPosition < messages.size() && messages.get(afterPosition) != null && this.isHiddenRichMessage(messages.get(afterPosition), messages); ++afterPosition) {
        }

        boolean nextNeighborGrouped = false;
        boolean previousNeighborGrouped = false;
        if (afterPosition <= messages.size() - 1) {
            nextNeighborGrouped = isSameGroupMessage(message, messages.get(afterPosition));
        }

        // A message at index 0 leaves beforePosition at -1, so no previous comparison is made.
        if (beforePosition >= 0) {
            previousNeighborGrouped = isSameGroupMessage(message, messages.get(beforePosition));
        }

        this.notifyItemInserted(newPosition);
        if (previousNeighborGrouped) {
            this.notifyItemChanged(beforePosition);
            this.notifyItemChanged(newPosition);
        } else if (nextNeighborGrouped) {
            this.notifyItemChanged(newPosition);
            this.notifyItemChanged(afterPosition);
        }

    }

    /**
     * The non-left bubble is screen width minus 2 x 60dp wide with WRAP_CONTENT height.
     */
    public ViewGroup.LayoutParams getBubbleLayoutParams(boolean isOnTheLeft) {
        // Reads the full display width through the window manager on each call. The left variant
        // is RelativeLayout params whose width is the screen plus 2 x 60dp, with 60dp side
        // margins.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int sideSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, this.context.getResources().getDisplayMetrics());
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, this.context.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams params = null;
        int correctWidth;
        if (isOnTheLeft) {
            params = new RelativeLayout.LayoutParams(metrics.widthPixels + 2 * sideMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(sideMargin, 0, sideMargin, 0);
        } else {
            // Example: a 1080px display at density 3.0 gives sideSpacing 180px and a width of
            // 720px.
            correctWidth = metrics.widthPixels - sideSpacing * 2;
            params = new LinearLayout.LayoutParams(correctWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
        }

        return params;
    }

    /**
     * Rows group when both are received or both sent, the sender names are equal, and the creation
     * times fall on the same day per DateUtils.isSameDay. Two sent rows from the same name an hour
     * apart on one day group; the same pair across midnight does not.
     */
    public boolean isSameGroupMessage(@NonNull Message newMessage, @NonNull Message oldMessage) {
        return ((newMessage.isReceivedMessage() && oldMessage.isReceivedMessage()) || (newMessage.isSentMessage() && oldMessage.isSentMessage())) &&
                newMessage.getSenderName().equals(oldMessage.getSenderName()) && DateUtils.isSameDay(newMessage.getCreatedAtTime(), oldMessage.getCreatedAtTime());
    }

    /**
     * Holds the date and day text views of a date header row.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView dayTextView;

        public DateViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.chat_screen_date);
            dayTextView = view.findViewById(R.id.chat_screen_day);
        }
    }

    /**
     * Holds the single text view used for custom message rows.
     */
    class CustomMessageViewHolder extends RecyclerView.ViewHolder {
        TextView customContentTextView;

        public CustomMessageViewHolder(View view) {
            super(view);
            customContentTextView = view.findViewById(R.id.brand_messenger_custom_message_layout_content);
        }
    }

    /**
     * Holds the text view whose GradientDrawable background binding recolours for channel custom
     * messages.
     */
    class ChannelMessageViewHolder extends RecyclerView.ViewHolder {
        TextView channelMessageTextView;

        public ChannelMessageViewHolder(View view) {
            super(view);
            channelMessageTextView = view.findViewById(R.id.channel_message);
        }
    }

    /**
     * Holds the text view showing the unread header message text.
     */
    class UnreadHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView unreadTextView;

        public UnreadHeaderViewHolder(View view) {
            super(view);
            unreadTextView = view.findViewById(R.id.unread_message_text);
        }
    }

    /**
     * Holds the status, time, duration and call-type icon views of a call row.
     */
    class CallViewHolder extends RecyclerView.ViewHolder {
        TextView statusTextView;
        TextView timeTextView;
        ImageView imageView;
        TextView durationTextView;

        public CallViewHolder(View view) {
            super(view);
            statusTextView = view.findViewById(R.id.brand_messenger_call_status);
            timeTextView = view.findViewById(R.id.brand_messenger_call_timing);
            durationTextView = view.findViewById(R.id.brand_messenger_call_duration);
            imageView = view.findViewById(R.id.brand_messenger_call_image_type);
        }
    }
}
