/*
 * Stores and loads an ExpandedMessage together with the rows that point to it by message id:
 * accounts, activity logs, approval teams, reply-to, targeting profile, notes, publishers, video
 * and targets. Writes save the parent first and then each child, copying the parent's id onto
 * every child. Deletes go the other way: children first, the message last. findMessage starts from
 * findById and fills the message's collections with one message_id query per child DAO. The nine
 * injected DAOs serve all three paths, so a new child type needs a field, a delete line, a create
 * block and a load line.
 */
package app.dao2;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lorrezo.android.models.MessageIdentity;
import com.lorrezo.android.models.impl.Account;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.MessageApprovalTeam;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import app.dao.CampaignScopedBaseDao;
import app.dao.TargetDao;
import app.error.DaoException;

/**
 * Message DAO that also owns the message's child rows: create and deleteById cascade to every child
 * DAO inside a single runBatch call.
 */
public class ExpandedMessageDao extends CampaignScopedBaseDao<ExpandedMessage> implements app.dao.ExpandedMessageDao {
    /**
     * These child DAOs are set once in the constructor. Deletes and loads reach their ORMLite
     * delegates through getDao(), while create calls each wrapper's own create method.
     */
    private app.dao.AccountDao accountDao;
    private app.dao.ActivityLogDao activityLogDao;
    private app.dao.MessageApprovalTeamDao approvalTeamDao;
    private app.dao.MessageReplyToDao replyToDao;
    private TargetingProfileDao targetingProfileDao;
    private MessageNoteDao noteDao;
    private app.dao.MessagePublisherDao publisherDao;
    private app.dao.MessageVideoDao videoDao;
    private TargetDao targetDao;

    /**
     * Nothing here is null-checked, so every collaborator must be supplied before create,
     * deleteById or findMessage runs.
     */
    public ExpandedMessageDao(app.dao.AccountDao accountDao,
                              app.dao.ActivityLogDao activityLogDao,
                              app.dao.MessageApprovalTeamDao approvalTeamDao,
                              MessageReplyToDao replyToDao,
                              TargetingProfileDao targetingProfileDao,
                              MessageNoteDao noteDao,
                              app.dao.MessagePublisherDao publisherDao,
                              app.dao.MessageVideoDao videoDao, TargetDao targetDao) {
        this.accountDao = accountDao;
        this.activityLogDao = activityLogDao;
        this.approvalTeamDao = approvalTeamDao;
        this.replyToDao = replyToDao;
        this.targetingProfileDao = targetingProfileDao;
        this.noteDao = noteDao;
        this.publisherDao = publisherDao;
        this.videoDao = videoDao;
        this.targetDao = targetDao;
    }

    @Override
    public ExpandedMessage findFirstMessage(long campaignId) {
        // Passes the argument straight to findById and returns the message without loading any
        // children; findMessage is the path that loads them.
        return findById(campaignId);
    }

    @Override
    public int deleteById(final long id) {
        // One runBatch call wraps all the child deletes and the parent delete. The result is only
        // the count the base deleteById reports for the message, not the child counts. Example:
        // for id 7, rows with message_id 7 go from eight child tables,
        // targetDao.deleteByCampaignId(7) runs, and then message 7 is deleted.
        return runBatch(new Callable<Integer>() {
            @Override
            public Integer call() {
                deleteByMessageId(id, accountDao.getDao());
                deleteByMessageId(id, activityLogDao.getDao());
                deleteByMessageId(id, approvalTeamDao.getDao());
                deleteByMessageId(id, replyToDao.getDao());
                deleteByMessageId(id, targetingProfileDao.getDao());
                deleteByMessageId(id, noteDao.getDao());
                deleteByMessageId(id, publisherDao.getDao());
                deleteByMessageId(id, videoDao.getDao());
                // Targets go through the target DAO's own delete, given this same id, rather than
                // through deleteByMessageId.
                targetDao.deleteByCampaignId(id);
                // The parent row is deleted after every child. Calling super avoids re-entering
                // this override.
                return ExpandedMessageDao.super.deleteById(id);
            }
        });
    }

    <T extends MessageIdentity> int deleteByMessageId(long id, RuntimeExceptionDao<T, Long> daoDelegate) {
        // Deletes every row of one child table whose message_id equals id and returns how many
        // went. The bound T extends MessageIdentity lets this single helper serve all eight child
        // delegates.
        DeleteBuilder<T, Long> builder = daoDelegate.deleteBuilder();
        try {
            builder.where().eq("message_id", id);
            return builder.delete();
        } catch (SQLException e) {
            // DeaoException is unchecked, which is why the Callable in deleteById can call this
            // without a throws clause.
            throw new DaoException(e);
        }
    }

    @Override
    public ExpandedMessage findMessage(long campaignId) {
        // Returns null when no message has this id; children are loaded only for a message that
        // was found.
        ExpandedMessage e = findById(campaignId);
        if (e != null) {
            loadChildren(e);
        }
        return e;
    }

    @Override
    public void create(final ExpandedMessage targetItem) {
        // Uses the same single-batch wrapping as deleteById; the Callable returns null because
        // create reports nothing.
        runBatch(new Callable<Object>() {
            @Override
            public Object call() {

                // save me
                ExpandedMessageDao.super.create(targetItem);

                // save children
                if (targetItem.getTargets() != null) {

                    // add a the target children
                    for (Target child : targetItem.getTargets()) {
                        // Each child takes targetItem.getId() as read after the parent's create,
                        // which is why the parent row is written before any child. A null
                        // collection is skipped and an empty one writes nothing.
                        child.setMessageId(targetItem.getId());
                        targetDao.create(child);
                    }
                }

                // save children
                if (targetItem.getAccounts() != null) {

                    // add a the account children
                    for (Account child : targetItem.getAccounts()) {
                        child.setMessageId(targetItem.getId());
                        accountDao.create(child);
                    }
                }

                if (targetItem.getActivityLogs() != null) {

                    // add a the activity log children
                    for (ActivityLog child : targetItem.getActivityLogs()) {
                        child.setMessageId(targetItem.getId());
                        activityLogDao.create(child);
                    }
                }

                if (targetItem.getApprovalTeams() != null) {

                    // add a the team children
                    for (MessageApprovalTeam child : targetItem.getApprovalTeams()) {
                        child.setMessageId(targetItem.getId());
                        approvalTeamDao.create(child);
                    }
                }

                // Reply-to, targeting profile and video are single objects rather than lists, so
                // each writes at most one row.
                if (targetItem.getReplyTo() != null) {

                    // add a the replyTo children
                    targetItem.getReplyTo().setMessageId(targetItem.getId());
                    replyToDao.create(targetItem.getReplyTo());
                }

                if (targetItem.getTargetingProfile() != null) {
                    // add a the targeting profile children
                    targetItem.getTargetingProfile().setMessageId(targetItem.getId());
                    targetingProfileDao.create(targetItem.getTargetingProfile());
                }

                if (targetItem.getNotes() != null) {

                    // add a the note children
                    for (MessageNote child : targetItem.getNotes()) {
                        child.setMessageId(targetItem.getId());
                        noteDao.create(child);
                    }
                }

                if (targetItem.getPublishers() != null) {

                    // add a the publisher children
                    for (MessagePublisher child : targetItem.getPublishers()) {
                        child.setMessageId(targetItem.getId());
                        publisherDao.create(child);
                    }
                }

                if (targetItem.getVideo() != null) {

                    // add a the video children
                    targetItem.getVideo().setMessageId(targetItem.getId());
                    videoDao.create(targetItem.getVideo());
                }

                return null;
            }
        });
	}

    @Override
    public List<ActivityLog> findActivityLogs(long id) {
        // Fetches only the activity logs for this message id, without loading the message itself;
        // the list is empty when there are none.
        return queryByMessageId(id, activityLogDao.getDao());
    }

    // query helpers

    private void loadChildren(ExpandedMessage e) {
        // Runs nine message_id queries, one per child DAO, plus one attachRelations call per
        // target, so the cost grows with the number of targets.
        Long id = e.getId();
        List<Account> accounts = queryByMessageId(id, accountDao.getDao());
        List<ActivityLog> activityLogs = queryByMessageId(id, activityLogDao.getDao());
        List<MessageApprovalTeam> approvals = queryByMessageId(id, approvalTeamDao.getDao());
        // Reply-to and targeting profile keep only the first matching row and are null when
        // nothing matches.
        MessageReplyTo replyTo = queryFirstByMessageId(id, replyToDao.getDao());
        TargetingProfile targetingProfile = queryFirstByMessageId(id, targetingProfileDao.getDao());
        List<MessageNote> notes = queryByMessageId(id, noteDao.getDao());
        List<MessagePublisher> publishers = queryByMessageId(id, publisherDao.getDao());
        List<MessageVideo> videos = queryByMessageId(id, videoDao.getDao());
        List<Target> targets = queryByMessageId(id, targetDao.getDao());
        for(Target target : targets) {
            targetDao.attachRelations(target);
        }
        e.setAccounts(accounts);
        e.setActivityLogs(activityLogs);
        e.setApprovalTeams(approvals);
        e.setReplyTo(replyTo);
        e.setTargetingProfile(targetingProfile);
        e.setNotes(notes);
        e.setPublishers(publishers);
        e.setTargets(targets);
        // Only the first video row is used. With no rows, setVideo is never called and the message
        // keeps whatever video it already held.
        if (videos.size() > 0) {
            e.setVideo(videos.get(0));
        }
    }

    <T extends MessageIdentity> T queryFirstByMessageId(long id, RuntimeExceptionDao<T, Long> daoDelegate) {
        // Returns the first row matching the message id, or null when there is none.
        return daoDelegate.queryForFirst(buildMessageIdQuery(id, daoDelegate));
    }

    <T extends MessageIdentity> List<T> queryByMessageId(long id, RuntimeExceptionDao<T, Long> daoDelegate) {
        return daoDelegate.query(buildMessageIdQuery(id, daoDelegate));
    }

    private <T extends MessageIdentity> PreparedQuery<T> buildMessageIdQuery(long campaignId, RuntimeExceptionDao<T, Long> daoDelegate) {
        // Filters message_id by the value passed in as campaignId. Both query helpers share this,
        // and a SQLException becomes a DaoException.
        QueryBuilder<T, Long> builder = daoDelegate.queryBuilder();
        try {
            builder.where().eq("message_id", campaignId);
            return builder.prepare();
        } catch (SQLException e) {
            throw new DaoException(e);
        }
    }
}
