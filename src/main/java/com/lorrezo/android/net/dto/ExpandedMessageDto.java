/*
 * Holds a fully expanded message as received over the network and turns it into the app's
 * ExpandedMessage model through toModel. toModel copies the id and title, then walks each optional
 * section in turn: schedule, multi-channel targets, content, assignee, reply-to, accounts,
 * activity logs, workflow, content labels and notes. It skips any section that is null. When
 * content is present, initTargetingProfile turns each list of targeting values into text through
 * getDescriptions. The label string and every targeting description are built in one reusable
 * StringBuilder, which is reset before each use.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.net.impl.response.ApprovalTeamResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.StringUtils2;

public class ExpandedMessageDto {

    List<Account> accounts;

    List<ActivityLogDto> activityLogs;

    User assignee;

    /**
     * Top-level content. When it is non-null, it supplies the model's text, image, video and
     * targeting profile.
     */
    Content content;

    List<ContentLabel> contentLabels;

    long id;

    List<NoteDto> messageNotes;

    List<MessagePublisher> publishers;

    ReplyAction publishingIntent;

    ReplyTo replyTo;

    Schedule schedule;

    SocialService service;

    /**
     * Per-account targets. They are read only when service is MULTI_CHANNEL.
     */
    List<TargetDto> targets;

    String title;

    Workflow workflow;

    /**
     * Scratch buffer shared by the label join and getDescriptions. It is created lazily by
     * resetSb, and transient keeps it out of the serialized form.
     */
    transient
    StringBuilder sb;

    public List<Account> getAccounts() {
        return accounts;
    }

    public List<ActivityLogDto> getActivityLogs() {
        return activityLogs;
    }

    public User getAssignee() {
        return assignee;
    }

    public Content getContent() {
        return content;
    }

    public List<ContentLabel> getContentLabels() {
        return contentLabels;
    }

    public long getId() {
        return id;
    }

    public List<NoteDto> getMessageNotes() {
        return messageNotes;
    }

    public List<MessagePublisher> getPublishers() {
        return publishers;
    }

    public ReplyAction getPublishingIntent() {
        return publishingIntent;
    }

    public ReplyTo getReplyTo() {
        return replyTo;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public SocialService getService() {
        return service;
    }

    public List<TargetDto> getTargets() {
        return targets;
    }

    public String getTitle() {
        return title;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    /**
     * Creates the buffer on first use and otherwise empties it, so each caller starts from a blank
     * buffer. Each caller must take toString before the next caller resets it.
     */
    private void resetSb() {
        if (sb == null) {
            sb = new StringBuilder();
        }
        sb.setLength(0);
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public void setActivityLogs(List<ActivityLogDto> activityLogs) {
        this.activityLogs = activityLogs;
    }

    public void setAssignee(User assignee) {
        this.assignee = assignee;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setContentLabels(List<ContentLabel> contentLabels) {
        this.contentLabels = contentLabels;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageNotes(List<NoteDto> messageNotes) {
        this.messageNotes = messageNotes;
    }

    public void setPublishers(List<MessagePublisher> publishers) {
        this.publishers = publishers;
    }

    public void setPublishingIntent(ReplyAction publishingIntent) {
        this.publishingIntent = publishingIntent;
    }

    public void setReplyTo(ReplyTo replyTo) {
        this.replyTo = replyTo;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setService(SocialService service) {
        this.service = service;
    }

    public void setTargets(List<TargetDto> targets) {
        this.targets = targets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }

    /**
     * The campaignId comes from the caller because the DTO carries none. Each optional section is
     * skipped when it is null, so a missing section just leaves the model's matching fields as
     * they were.
     */
    public ExpandedMessage toModel(long campaignId) {
        ExpandedMessage result = new ExpandedMessage();
        result.setId(id);
        result.setCampaignId(campaignId);
        result.setTitle(title);
        // The immediate-publish flag is copied whenever a schedule exists. The date is copied only
        // when a scheduled publish date is present.
        if (schedule != null) {
            result.setImmediatePublish(schedule.isImmediatePublish());
            if (schedule.getScheduledPublishDate() != null) {
                result.setDate(schedule.getScheduledPublishDate().getDate());
            }
        }

        // Targets are built only for multi-channel messages. For any other service the targets
        // list is ignored.
        if (service == SocialService.MULTI_CHANNEL && targets != null) {
            // This local list shadows the field, which is why the field is read as this.targets
            // below.
            ArrayList<Target> targets = new ArrayList<Target>();
            // The first target carrying a video supplies the video URL for all targets
            String videoUrl = null;
            for (int i = 0; i < this.targets.size(); i++) {
                Content content = this.targets.get(i).getContent();
                if (content.getVideo() != null && content.getVideo().getVideoURI() != null) {
                    videoUrl = StringUtils2.normalizeUrl(content.getVideo().getVideoURI());
                    break;
                }
            }

            // Builds one Target per DTO target, in the same order, with that target's account,
            // text and images plus the shared video URL if one was found. Example: with three
            // targets where only the second has a video, all three get that normalized URL.
            for (int i = 0; i < this.targets.size(); i++) {
                Content content = this.targets.get(i).getContent();
                Target target = new Target();
                target.setAccount(this.targets.get(i).getAccount());
                target.setText(content.getText());
                target.setImages(content.getImages());

                if (videoUrl != null) {
                    target.setVideoUrl(videoUrl);
                }

                targets.add(target);
            }

            result.setTargets(targets);
        }

        // initTargetingProfile is called only inside this block because it dereferences content.
        if (content != null) {
            result.setText(content.getText());
            if (content.getImage() != null) {
                result.setImageUrl(content.getImage().getImage());
                result.setFullImageUrl(content.getImage().getFullImage());
            }
            if (content.getVideo() != null) {
                result.setVideo(content.getVideo());
            }
            initTargetingProfile(result);
        }

        if (assignee != null) {
            // The first and last name are joined by one space, so first name A and last name B
            // give "A B".
            result.setAuthor(assignee.getFirstName() + " " + assignee.getLastName());
            result.setAuthorThumb(assignee.getThumb());
        }

        // The model gets its own MessageReplyTo. Author name and icon are copied only when an
        // author is present, while date and text are always copied.
        if (replyTo != null) {
            MessageReplyTo replyTo = new MessageReplyTo();
            result.setReplyTo(replyTo);
            if (this.replyTo.getAuthor() != null) {
                replyTo.setReplyToAuthor(this.replyTo.getAuthor().getName());
                replyTo.setReplyToAuthorIconUrl(this.replyTo.getAuthor().getIcon());
            }
            replyTo.setReplyToDate(this.replyTo.getDate().getDate());
            replyTo.setReplyToText(this.replyTo.text);
        }

        result.setService(getService());

        // Accounts are appended one by one to the list the model already holds, not set as a new
        // list.
        if (accounts != null) {
            for (Account account : accounts) {
                result.getAccounts().add(account);
            }
        }

        // Each activity log is converted with its own toModel, in order.
        if (activityLogs != null) {
            for (ActivityLogDto actLog : activityLogs) {
                result.getActivityLogs().add(actLog.toModel());
            }
        }

        if (workflow != null) {
            // Approval teams are built only when the path, its teams and its approved ids are all
            // present. The status below is copied whenever a workflow exists.
            if (workflow.getApprovalPath() != null && workflow.getApprovalPath().getApprovalTeams() != null && workflow.getApprovalPath().getApprovedTeamIds() != null) {
                for (Iterator<ApprovalTeamResponse> iterator = workflow.getApprovalPath().getApprovalTeams().iterator(); iterator.hasNext(); ) {
                    ApprovalTeamResponse t = iterator.next();

                    // Each team becomes a model team that is flagged approved when its id, boxed
                    // to a Long, is found in the approved-id collection.
                    result.getApprovalTeams().add(t.getData().toMessageApprovalTeam(workflow.getApprovalPath().getApprovedTeamIds().contains(Long.valueOf(t.getData().getId()))));
                }

            }
            result.setStatus(workflow.getStatus());
        }

        // Label titles are joined with a comma and a space, with no trailing separator. Titles
        // News and Promo give "News, Promo".
        if (contentLabels != null) {
            resetSb();
            final int size = contentLabels.size();
            for (int i = 0; i < size; i++) {
                ContentLabel label = contentLabels.get(i);
                sb.append(label.getTitle());
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            result.setLabels(sb.toString());
        }

        if (messageNotes != null) {
            for (NoteDto note : messageNotes) {
                result.getNotes().add(note.toModel());
            }
        }

        result.setPublishers(publishers);

        return result;
    }

    /**
     * Requires content to be non-null. It builds a TargetingProfile only when both the profile and
     * its values are present, and attaches the profile to result before filling it.
     */
    void initTargetingProfile(ExpandedMessage result) {
        if (content.getTargetingProfile() != null
                && content.getTargetingProfile().getTargetingValues() != null) {
            TargetingProfile profile = new TargetingProfile();
            result.setTargetingProfile(profile);
            TargetingProfileValuesDto values = content.getTargetingProfile().getTargetingValues();
            profile.setLocale(getDescriptions(values.getLocale()));

            // Age bounds are set only if at least one of them exists. A missing min becomes "13"
            // and a missing max becomes "+". Example: no min and a max of [35] give min "13" and
            // max "35".
            if (values.getMinAge() != null || values.getMaxAge() != null) {
                String min = (values.getMinAge() == null) ? "13" : getDescriptions(values.getMinAge());
                String max = (values.getMaxAge() == null) ? "+" : getDescriptions(values.getMaxAge());
                profile.setMinAge(min);
                profile.setMaxAge(max);
            }

            profile.setEducationStatus(getDescriptions(values.getEducationStatus()));
            profile.setCollege(getDescriptions(values.getCollege()));
            profile.setCollegeMajor(getDescriptions(values.getCollegeMajor()));

            List<TargetingProfileValue> years = values.getCollegeYears();
            // Needs at least two entries: entry 1 gives the from value and entry 0 gives the to
            // value. So [2010, 2006] yields from 2006 to 2010, while a single entry sets neither.
            if (years != null && years.size() > 1) {
                profile.setCollegeGradFrom(years.get(1).getDescription());
                profile.setCollegeGradTo(years.get(0).getDescription());
            }

            profile.setWorkplace(getDescriptions(values.getWorkplace()));
            profile.setGender(getDescriptions(values.getGender()));
            profile.setRelationshipStatus(getDescriptions(values.getRelationshipStatus()));
            profile.setGeography(getDescriptions(values.getGeography()));
            profile.setInterestedIn(getDescriptions(values.getInterestedIn()));
            profile.setCompanySize(getDescriptions(values.getCompanySize()));
            profile.setJobFunction(getDescriptions(values.getJobFunction()));
            profile.setSeniority(getDescriptions(values.getSeniority()));
            profile.setIndustry(getDescriptions(values.getIndustry()));
        }
    }

    /**
     * Joins each value's description with newlines and no trailing newline, so descriptions A and
     * B give "A\nB". A null list returns null, and the profile field is then set to null. It
     * resets the shared buffer before use.
     */
    private String getDescriptions(List<TargetingProfileValue> values) {
        if (values == null) {
            return null;
        }

        resetSb();
        final int size = values.size();
        for (int i = 0; i < size; i++) {
            final TargetingProfileValue tag = values.get(i);
            sb.append(tag.getDescription());
            if (i < size - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }
}
