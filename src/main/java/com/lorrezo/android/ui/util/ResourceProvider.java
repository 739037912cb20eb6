/*
 * Maps model enum values to UI resources: status icons and labels, service badges, placeholders
 * and title ids, stream thumbnails and approval-log subtitles. Each lookup returns null for null
 * input (getTitleResId returns -1). It then picks a resource id in a switch, starting from a
 * default that stays in place for any value without a case. Drawable lookups go through
 * loadDrawable, which turns a non-positive id into null and otherwise decodes the bitmap once and
 * caches it by id. String lookups resolve the chosen id with Resources.getString and are not
 * cached.
 */
package com.lorrezo.android.ui.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.ApprovalAction;
import com.lorrezo.android.models.impl.Attachment;
import com.lorrezo.android.models.impl.MessageStatus;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Thumbnail;

public class ResourceProvider implements DisplayResolver {

    public ResourceProvider(Resources resources) {
        this.resources = resources;
    }

    @Nullable
    private BitmapDrawable loadDrawable(@DrawableRes int resource) {
        // The -1 default left by the switches ends up here and yields null without decoding
        // anything.
        if (resource <= 0) {
            return null;
        }
        // Cached per resource id for the life of this provider, so every caller asking for the
        // same id gets the same BitmapDrawable object, including getPlaceholder and getThumbnail,
        // which share ids.
        BitmapDrawable drawable = drawableCache.get(resource);
        if (drawable == null) {
            // Decoding happens only on the first request for an id; later requests are served from
            // drawableCache.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);
            drawable = new BitmapDrawable(resources, bitmap);
            drawableCache.put(resource, drawable);
        }
        return drawable;
    }

    @Nullable
    @Override
    public BitmapDrawable getIcon(MessageStatus status) {
        if (status == null) {
            return null;
        }
        // Stays -1 for statuses with no case here, such as DRAFT, DELETED and NEEDS_CONTENT, which
        // have labels in getLabel. For example, DRAFT leaves res at -1, and loadDrawable returns
        // null.
        int res = -1;
        switch (status) {
            // PENDING and QUEUED share one icon, although getLabel gives them different texts.
            case PENDING:
            case QUEUED:
                res = R.drawable.status_pend_pub_normal;
                break;
            case READY_TO_PUBLISH:
                res = R.drawable.status_ready_for_publish;
                break;
            case PUBLISHED:
                res = R.drawable.status_published_normal;
                break;
            case PUBLISHED_PARTIAL:
                res = R.drawable.status_partial_normal;
                break;
            case ERROR:
                res = R.drawable.status_failed_normal;
                break;
            case REJECTED:
                res = R.drawable.status_rejected_normal;
                break;
            case REVIEW:
                res = R.drawable.status_ready_for_review_normal;
                break;
            // APPROVAL uses the pending icon, while REVIEW has its own ready-for-review icon.
            case APPROVAL:
                res = R.drawable.status_pending_normal;
                break;
        }
        return loadDrawable(res);
    }

    @Nullable
    @Override
    public String getLabel(MessageStatus status) {
        if (status == null) {
            return null;
        }
        // Every status handled in getIcon, plus DRAFT, DELETED and NEEDS_CONTENT, has a case here,
        // so the label switch covers more statuses than the icon switch.
        int res = -1;
        switch (status) {
            case PENDING:
                res = R.string.common_status_pending;
                break;
            case QUEUED:
                res = R.string.common_status_queued;
                break;
            case READY_TO_PUBLISH:
                res = R.string.common_status_readyToPublish;
                break;
            case PUBLISHED:
                res = R.string.common_status_published;
                break;
            case ERROR:
                res = R.string.common_status_error;
                break;
            case DRAFT:
                res = R.string.common_status_draft;
                break;
            case DELETED:
                res = R.string.common_status_deleted;
                break;
            case REJECTED:
                res = R.string.common_status_rejected;
                break;
            case REVIEW:
                res = R.string.common_status_review;
                break;
            case APPROVAL:
                res = R.string.common_status_approval;
                break;
            case PUBLISHED_PARTIAL:
                res = R.string.common_status_publishedPartial;
                break;
            case NEEDS_CONTENT:
                res = R.string.common_status_needsContent;
                break;
        }

        // Resolves the chosen id to text on each call; no string cache is kept.
        return resources.getString(res);

    }

    /**
     * Returns null for a null service and for any service without a round badge. For example,
     * BLOGGER, FLICKR and GOOGLE have title and placeholder cases elsewhere but none here, so they
     * leave res at -1 and loadDrawable gives null.
     */
    @Override
    public BitmapDrawable getAvatar(SocialService service) {
        if (service == null) {
            return null;
        }
        int res = -1;
        switch (service) {
            case FACEBOOK:
                res = R.drawable.stream_badge_facebook_round;
                break;
            case TWITTER:
                res = R.drawable.stream_badge_twitter_round;
                break;
            case YOUTUBE:
                res = R.drawable.stream_badge_youtube_round;
                break;
            case RSS:
                res = R.drawable.stream_badge_rss_round;
                break;
            case LINKEDIN:
                res = R.drawable.stream_badge_linkedin_round;
                break;
            case BAZAARVOICE:
                res = R.drawable.stream_badge_bazaarvoice_round;
                break;
            case INSTAGRAM:
                res = R.drawable.stream_badge_instagram_round;
                break;
            case SLIDESHARE:
                res = R.drawable.stream_badge_slideshare_round;
                break;
            case GOOGLEPLUS:
                res = R.drawable.stream_badge_googleplus_round;
                break;
            case SINAWEIBO:
                res = R.drawable.stream_badge_sinaweibo_round;
                break;
            case BRANDWATCH:
                res = R.drawable.stream_badge_brandwatch_round;
                break;
            case PINTEREST:
                res = R.drawable.stream_badge_pinterest_round;
                break;
            case WORDPRESS:
                res = R.drawable.stream_badge_wordpress_round;
                break;
        }

        return loadDrawable(res);
    }

    /**
     * Returns the raw string resource id rather than text. The value -1 means both a null service
     * and a service with no case, such as any value not listed below.
     */
    @StringRes
    @Override
    public int getTitleResId(SocialService service) {
        if (service == null) {
            return -1;
        }
        int res = -1;
        switch (service) {
            case FACEBOOK:
                res = R.string.service_facebook;
                break;
            case WORDPRESS:
                res = R.string.service_wordpress;
                break;
            case TWITTER:
                res = R.string.service_twitter;
                break;
            case YOUTUBE:
                res = R.string.service_youtube;
                break;
            case RSS:
                res = R.string.service_rss;
                break;
            case LINKEDIN:
                res = R.string.service_linkedin;
                break;
            case BLOGGER:
                res = R.string.service_blogger;
                break;
            case BOARDREADER:
                res = R.string.service_boardreader;
                break;
            case FLICKR:
                res = R.string.service_flickr;
                break;
            case SOCIALMENTION:
                res = R.string.service_socialmention;
                break;
            // GOOGLE and GOOGLEBLOGSEARCH fall through to the same title.
            case GOOGLE:
            case GOOGLEBLOGSEARCH:
                res = R.string.service_google;
                break;
            case BAZAARVOICE:
                res = R.string.service_bazaarvoice;
                break;
            case INSTAGRAM:
                res = R.string.service_instagram;
                break;
            case SLIDESHARE:
                res = R.string.service_slideshare;
                break;
            case GOOGLEPLUS:
                res = R.string.service_googleplus;
                break;
            case SINAWEIBO:
                res = R.string.service_sinaweibo;
                break;
            case BRANDWATCH:
                res = R.string.service_brandwatch;
                break;
            case CRIMSONHEXAGON:
                res = R.string.service_crimsonhexagon;
                break;
            case VK:
                res = R.string.service_vk;
                break;
            case NETBASE:
                res = R.string.service_netbase;
                break;
        }

        return res;
    }

    /**
     * Covers the same services as getTitleResId, each mapped to its stream_library drawable;
     * BLOGGER uses the generic blog image.
     */
    @Override
    public BitmapDrawable getPlaceholder(SocialService service) {
        if (service == null) {
            return null;
        }
        // For a service without a case, res stays -1 and the method returns null.
        int res = -1;
        switch (service) {
            case FACEBOOK:
                res = R.drawable.stream_library_facebook;
                break;
            case WORDPRESS:
                res = R.drawable.stream_library_wordpress;
                break;
            case TWITTER:
                res = R.drawable.stream_library_twitter;
                break;
            case YOUTUBE:
                res = R.drawable.stream_library_youtube;
                break;
            case RSS:
                res = R.drawable.stream_library_rss;
                break;
            case LINKEDIN:
                res = R.drawable.stream_library_linkedin;
                break;
            case BLOGGER:
                res = R.drawable.stream_library_blog;
                break;
            case BOARDREADER:
                res = R.drawable.stream_library_boardreader;
                break;
            case FLICKR:
                res = R.drawable.stream_library_flickr;
                break;
            case SOCIALMENTION:
                res = R.drawable.stream_library_socialmention;
                break;
            case GOOGLE:
            case GOOGLEBLOGSEARCH:
                res = R.drawable.stream_library_google;
                break;
            case BAZAARVOICE:
                res = R.drawable.stream_library_bazaarvoice;
                break;
            case INSTAGRAM:
                res = R.drawable.stream_library_instagram;
                break;
            case SLIDESHARE:
                res = R.drawable.stream_library_slideshare;
                break;
            case GOOGLEPLUS:
                res = R.drawable.stream_library_googleplus;
                break;
            case SINAWEIBO:
                res = R.drawable.stream_library_sinaweibo;
                break;
            case BRANDWATCH:
                res = R.drawable.stream_library_brandwatch;
                break;
            case CRIMSONHEXAGON:
                res = R.drawable.stream_library_crimson_hexagon;
                break;
            case VK:
                res = R.drawable.stream_library_vk;
                break;
            case NETBASE:
                res = R.drawable.stream_library_netbase;
                break;
        }
        return loadDrawable(res);
    }

    /**
     * Thumbnail repeats the service cases of getPlaceholder with the same drawables and adds
     * stream kinds such as INBOX, SPAM and the social care queues. The attachment argument is
     * consulted only for LORREZO.
     */
    @Override
    public BitmapDrawable getThumbnail(Thumbnail thumb, Attachment attachment) {
        if (thumb == null) {
            return null;
        }
        int res = -1;

        switch (thumb) {
            case FACEBOOK:
                res = R.drawable.stream_library_facebook;
                break;
            case WORDPRESS:
                res = R.drawable.stream_library_wordpress;
                break;
            case TWITTER:
                res = R.drawable.stream_library_twitter;
                break;
            case YOUTUBE:
                res = R.drawable.stream_library_youtube;
                break;
            case RSS:
                res = R.drawable.stream_library_rss;
                break;
            case LINKEDIN:
                res = R.drawable.stream_library_linkedin;
                break;
            case BLOGGER:
                res = R.drawable.stream_library_blog;
                break;
            case BOARDREADER:
                res = R.drawable.stream_library_boardreader;
                break;
            case FLICKR:
                res = R.drawable.stream_library_flickr;
                break;
            case SOCIALMENTION:
                res = R.drawable.stream_library_socialmention;
                break;
            // GOOGLE and GOOGLEBLOGSEARCH share one image, as in the other service switches.
            case GOOGLE:
            case GOOGLEBLOGSEARCH:
                res = R.drawable.stream_library_google;
                break;
            case BAZAARVOICE:
                res = R.drawable.stream_library_bazaarvoice;
                break;
            case INSTAGRAM:
                res = R.drawable.stream_library_instagram;
                break;
            case SLIDESHARE:
                res = R.drawable.stream_library_slideshare;
                break;
            case GOOGLEPLUS:
                res = R.drawable.stream_library_googleplus;
                break;
            case SINAWEIBO:
                res = R.drawable.stream_library_sinaweibo;
                break;
            case BRANDWATCH:
                res = R.drawable.stream_library_brandwatch;
                break;
            case CRIMSONHEXAGON:
                res = R.drawable.stream_library_crimson_hexagon;
                break;
            case VK:
                res = R.drawable.stream_library_vk;
                break;
            case NETBASE:
                res = R.drawable.stream_library_netbase;
                break;


            // From here on the cases are stream kinds rather than services, each with its own
            // library image.
            case INBOX:
                res = R.drawable.stream_library_primary;
                break;
            case HIGHLIGHTED:
                res = R.drawable.stream_library_highlight;
                break;
            case COLLECTION:
                res = R.drawable.stream_library_collection;
                break;
            case SPAM:
                res = R.drawable.stream_library_hidden;
                break;
            case SYSOMOS:
                res = R.drawable.stream_library_sysomos;
                break;
            case SYNTHESIO:
                res = R.drawable.stream_library_synthesio;
                break;
            // LORREZO yields the recent-engagement image only when the attachment is
            // USER_ENGAGEMENT; with any other attachment res stays -1 and the result is null.
            case LORREZO:
                if (attachment == Attachment.USER_ENGAGEMENT) {
                    res = R.drawable.stream_library_recent_engagement;
                }
                break;

            // Team and company queues share one image; the three personal queues below each have
            // their own.
            case SOCIAL_CARE_TEAM_QUEUE:
            case SOCIAL_CARE_COMPANY_QUEUE:
                res = R.drawable.stream_library_team;
                break;
            case SOCIAL_CARE_MY_QUEUE:
                res = R.drawable.stream_library_myqueue;
                break;

            case SOCIAL_CARE_MY_OPENED_ITEMS:
                res = R.drawable.stream_library_myopenitems;
                break;
            case SOCIAL_CARE_MY_RESPONDED:
                res = R.drawable.stream_library_myresponded;
                break;
            case SOCIAL_CARE_MY_CLOSED:
                res = R.drawable.stream_library_myclosed;
                break;
        }
        // As with the other drawable lookups, a -1 here becomes null without touching the cache.
        return loadDrawable(res);
    }

    @Nullable
    @Override
    public String getSubtitle(ApprovalAction action) {
        if (action == null) {
            return null;
        }
        // Unlike the other switches, the default is 0 here, and it stays 0 for any action without
        // a case.
        int res = 0;
        switch (action) {
            case CREATE:
                res = R.string.common_approval_log_type_created;
                break;
            case EDIT:
                res = R.string.common_approval_log_type_edited;
                break;
            case APPROVE:
                res = R.string.common_approval_log_type_approved;
                break;
            case REJECT:
                res = R.string.common_approval_log_type_rejected;
                break;
            case SUBMIT:
                res = R.string.common_approval_log_type_submitted;
                break;
            case RESUBMIT:
                res = R.string.common_approval_log_type_resubmitted;
                break;
            case APPROVE_SUBMIT:
                res = R.string.common_approval_log_type_approveSubmitted;
                break;
        }
        // All seven listed actions map to approval-log strings resolved here.
        return resources.getString(res);
    }

    /**
     * Holds decoded bitmaps keyed by drawable id; entries are added on first use and never
     * removed.
     */
    private ArrayMap<Integer, BitmapDrawable> drawableCache = new ArrayMap<>();
    private Resources resources;
}
