/*
 * Two static arrays group model classes into separate sets: one named for the user environment and
 * one named for id management. Each shown class appears in only one array, and Timezone, from this
 * package, sits with the id-management set. Readers get entries in array order.
 */
package com.lorrezo.android.models;

import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ApplicationViewComponent;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.AvailableSocialServiceInCampaign;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.MessageApprovalTeam;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.SearchSuggestion;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.impl.Voice;
import com.lorrezo.android.models.nextaction.impl.CampaignNextAction;
import com.lorrezo.android.models.nextaction.impl.CompanyNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;

public class ModelRegistry {

    /**
     * Campaign, stream and approval or publishing models, grouped by the inline comments; the
     * field is public and not final, so any code can reassign it or change its entries and every
     * reader then sees that change.
     */
    public static Class[] USER_ENV_MODEL_NAMES = {
            Campaign.class,
            CampaignNextAction.class,
            ApplicationViewComponent.class,
            Voice.class,
            Account.class,
            AvailableSocialServiceInCampaign.class,
            // Streams
            Stream.class,
            StreamNextAction.class,
            StreamItem.class,
            StreamItemNextAction.class,
            Tab.class,

            //Approvals and Publishing
            Approval.class,
            ActivityLog.class,
            MessageApprovalTeam.class,
            ExpandedMessage.class,
            MessageReplyTo.class,
            TargetingProfile.class,
            MessageNote.class,
            StreamCoordinates.class,
            MessagePublisher.class,
            MessageVideo.class,
            ScwAssignee.class,
            Mention.class,
            Target.class,
            PublishingSocialImage.class,
            StreamItemTopic.class
    };

    /**
     * Company, user, search suggestion and timezone models, the same kind of mutable public array
     * as the one above.
     */
    public static Class[] ID_MANAGEMENT_MODEL_NAMES = {
            Company.class,
            CompanyNextAction.class,
            User.class,
            UserNextAction.class,
            SearchSuggestion.class,
            Timezone.class,
    };

}
