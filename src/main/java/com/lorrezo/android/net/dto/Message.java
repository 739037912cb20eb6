/*
 * Describes a message as a mutable bean holding title, assignee, schedule, content, workflow,
 * mentions, reply-to, service and per-account targets. Unlike ExpandedMessageDto, it has no
 * conversion to a model. Its targets are PersistableMessageTargetDTO entries that carry an account
 * parcel, organic visibility and reposts.
 */
package com.lorrezo.android.net.dto;

import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.User;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private User assignee;

    /**
     * Content, schedule, workflow, mentions and targets start as new empty objects, so a fresh
     * Message already has non-null sections to fill in. Assignee, id, publishing intent, reply-to,
     * service and title start as null.
     */
    private Content content = new Content();

    /**
     * A boxed Long, so the id can stay null, unlike the primitive id in ExpandedMessageDto.
     */
    private Long id;

    private List<Mention> mentions = new ArrayList<Mention>();

    private ReplyAction publishingIntent;

    private ReplyTo replyTo;

    private Schedule schedule = new Schedule();

    private SocialService service;

    private List<PersistableMessageTargetDTO> targets = new ArrayList<PersistableMessageTargetDTO>();

    private String title;

    private Workflow workflow = new Workflow();

    public Message() {
    }

    public User getAssignee() {
        return assignee;
    }

    public Content getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public List<Mention> getMentions() {
        return mentions;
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

    public List<PersistableMessageTargetDTO> getTargets() {
        return targets;
    }

    public String getTitle() {
        return title;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setAssignee(User assignee) {
        this.assignee = assignee;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMentions(List<Mention> mentions) {
        this.mentions = mentions;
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

    public void setTargets(List<PersistableMessageTargetDTO> targets) {
        this.targets = targets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }

    /**
     * Includes only title, assignee, schedule, content, workflow and targets. The id, mentions,
     * service, publishing intent and reply-to are left out of the text.
     */
    @Override
    public String toString() {
        return "Message{" +
                "title='" + title + '\'' +
                ", assignee=" + assignee +
                ", schedule=" + schedule +
                ", content=" + content +
                ", workflow=" + workflow +
                ", targets=" + targets +
                '}';
    }
}
