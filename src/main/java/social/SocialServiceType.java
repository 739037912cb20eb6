package social;

import com.lorrezo.android.R;
import com.lorrezo.android.models.impl.SocialService;

/**
 * The services a message can be published to, with the name and icon the publishing dropdowns show.
 */
public enum SocialServiceType {
    FACEBOOK(SocialService.FACEBOOK, R.string.service_facebook, R.drawable.stream_badge_facebook_round),
    TWITTER(SocialService.TWITTER, R.string.service_twitter, R.drawable.stream_badge_twitter_round),
    LINKEDIN(SocialService.LINKEDIN, R.string.service_linkedin, R.drawable.stream_badge_linkedin_round),
    GOOGLEPLUS(SocialService.GOOGLEPLUS, R.string.service_googleplus, R.drawable.stream_badge_googleplus_round);

    public final SocialService service;
    public final int nameStringId;
    public final int iconDrawableId;

    SocialServiceType(SocialService service, int nameStringId, int iconDrawableId) {
        this.service = service;
        this.nameStringId = nameStringId;
        this.iconDrawableId = iconDrawableId;
    }

    /** The entry of this service, or null when it is not one messages are published to. */
    public static SocialServiceType getBySocialService(SocialService service) {
        for (SocialServiceType type : values()) {
            if (type.service == service) {
                return type;
            }
        }
        return null;
    }
}
