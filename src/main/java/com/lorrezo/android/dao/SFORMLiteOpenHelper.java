/*
 * Builds and migrates the app's SQLite schema through OrmLite, with SqlHelper doing the table
 * drops, creates and raw statements. Android calls onCreate on a fresh database, where every
 * registered model table is built in one transaction, and onUpgrade when the stored version is
 * below the one passed to the superclass. onUpgrade walks a chain of version-gated steps in
 * ascending order: it adds columns by raw ALTER TABLE, recreates or empties tables, and resets the
 * injected settings store through clearAll or clearSession. All the raw statements run through the
 * Stream DAO, whose connection serves every table.
 */
package com.lorrezo.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorrezo.android.models.impl.ActivityLog;
import com.lorrezo.android.models.impl.ApplicationViewComponent;
import com.lorrezo.android.models.impl.Approval;
import com.lorrezo.android.models.impl.Campaign;
import com.lorrezo.android.models.impl.ExpandedMessage;
import com.lorrezo.android.models.impl.Mention;
import com.lorrezo.android.models.impl.MessageApprovalTeam;
import com.lorrezo.android.models.impl.MessageNote;
import com.lorrezo.android.models.impl.MessagePublisher;
import com.lorrezo.android.models.impl.MessageReplyTo;
import com.lorrezo.android.models.impl.MessageVideo;
import com.lorrezo.android.models.impl.PublishingSocialImage;
import com.lorrezo.android.models.impl.ScwAssignee;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.StreamCoordinates;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.models.impl.StreamItemTopic;
import com.lorrezo.android.models.impl.Tab;
import com.lorrezo.android.models.impl.Target;
import com.lorrezo.android.models.impl.TargetingProfile;
import com.lorrezo.android.models.ModelRegistry;
import com.lorrezo.android.models.nextaction.impl.StreamItemNextAction;
import com.lorrezo.android.models.nextaction.impl.StreamNextAction;

import java.sql.SQLException;

import app.error.DaoException;
import app.api.SettingsStore;

public class SFORMLiteOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Settings store reset during upgrades; it is set once in the constructor and used only by
     * onUpgrade.
     */
    private final SettingsStore listener;

    public SFORMLiteOpenHelper(Context context, String databaseName, int resConfigFile, SettingsStore prefs) {
        // The 51 is the schema version. When it is raised, a matching oldVer < N block with N
        // equal to the new value has to be added at the end of onUpgrade, or existing installs
        // reach the new version without the schema change. The null is the cursor factory, which
        // leaves SQLite's default, and resConfigFile is handed to OrmLite as its table config
        // resource.
        super(context, databaseName, null, 51, resConfigFile);
        listener = prefs;
    }

    /**
     * Drops and rebuilds the stream, stream next-action, stream item and stream item next-action
     * tables in that order, discarding their rows; in the shown code only onUpgrade calls it, for
     * databases older than version 2.
     */
    void recreateStreamTables(ConnectionSource cs) {
        SqlHelper.recreateTables(cs, Stream.class, StreamNextAction.class, StreamItem.class, StreamItemNextAction.class);
    }

    /**
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource)
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        // All creates share one transaction, so if any table fails, the finally block ends it
        // without the success mark and SQLite rolls back the tables made so far.
        sqliteDatabase.beginTransaction();
        try {
            // The table list comes from ModelRegistry, the same array that the version 7 and 14
            // upgrade steps recreate, so a model missing from it gets no table on fresh installs.
            for(Class<?> modelClass : ModelRegistry.USER_ENV_MODEL_NAMES) TableUtils.createTable(connectionSource, modelClass);
            sqliteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            // The SQLException is rethrown wrapped in DaoException, which is unchecked since no
            // throws clause declares it, so it propagates to whoever opened the database.
            throw new DaoException(e);
        } finally {
            sqliteDatabase.endTransaction();
        }
    }

    /**
     * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        // Steps are cumulative: each block runs when the stored version is below its threshold. A
        // database at version 48 runs the 49, 50 and 51 blocks in that order, and one at version 1
        // runs every block. Order matters because later steps alter tables that earlier ones
        // created or emptied.
        if (oldVer < 2) {
            recreateStreamTables(connectionSource);
        }

        // Raw statements for every table go through this DAO, since executeRaw only needs its
        // connection and does not restrict the SQL to the streams table.
        RuntimeExceptionDao<Stream, Integer> streamDao = getRuntimeExceptionDao(Stream.class);
        if (oldVer < 3) {
            // SqlHelper.executeRaw prints and swallows failures, so a failing ALTER does not stop
            // the remaining steps. That covers the case where an earlier full recreate step
            // (versions 7 and 14) already built the table from the current model class with that
            // column.
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN items_fetched INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN end_reached INTEGER;", streamDao);
        }

        getRuntimeExceptionDao(StreamItem.class);
        if (oldVer < 4) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN short_text TEXT;", streamDao);
        }

        if (oldVer < 5) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN next_actions TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN highlight_status TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN accept_status TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN replies_count INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN labels_count INTEGER;", streamDao);
        }

        if (oldVer < 6) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN stream_data_type TEXT;", streamDao);
        }

        if (oldVer < 7) {
            // Below version 7 every registered table is dropped and rebuilt from the current model
            // classes, losing all stored rows. Here the settings store gets clearAll rather than
            // the clearSession used by most later steps.
            SqlHelper.recreateTables(connectionSource, ModelRegistry.USER_ENV_MODEL_NAMES);
            listener.clearAll();
        }

        if (oldVer < 8) {
            SqlHelper.recreateTables(connectionSource, Tab.class);
            // The four stream tables are emptied by raw DELETE, whose errors are swallowed like
            // the ALTERs, before the streams table itself is dropped and rebuilt.
            SqlHelper.clearTable(streamDao, "streams");
            SqlHelper.clearTable(streamDao, "stream_next_actions");
            SqlHelper.clearTable(streamDao, "stream_items");
            SqlHelper.clearTable(streamDao, "stream_item_next_actions");
            SqlHelper.recreateTables(connectionSource, Stream.class);
            // clearSession follows the table changes in this and most later steps; steps that only
            // add columns, such as 9, 15, 17, 21 and 22, leave the settings store alone.
            listener.clearSession();
        }

        if (oldVer < 9) {
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN mode TEXT;", streamDao);
        }

        if (oldVer < 10) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN author_id TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 11) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN conversation_id TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 12) {
            SqlHelper.recreateTables(connectionSource, Approval.class, ActivityLog.class, MessageApprovalTeam.class, ExpandedMessage.class,
                    MessageReplyTo.class, StreamCoordinates.class, MessageNote.class, TargetingProfile.class);
            SqlHelper.executeRaw("ALTER TABLE `accounts` ADD COLUMN message_id INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 13) {
            SqlHelper.executeRaw("ALTER TABLE `users` ADD COLUMN directoryUserId INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 14) {
            // A second full rebuild of every registered table, so any database older than 14
            // reaches the later ALTER steps with tables already shaped by the current model
            // classes.
            SqlHelper.recreateTables(connectionSource, ModelRegistry.USER_ENV_MODEL_NAMES);
            listener.clearSession();
        }

        if (oldVer < 15) {
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN filter TEXT;", streamDao);
        }

        if (oldVer < 16) {
            SqlHelper.recreateTables(connectionSource, MessagePublisher.class);
        }

        if (oldVer < 17) {
            SqlHelper.executeRaw("ALTER TABLE `expanded_messages` ADD COLUMN can_record_external_publish INTEGER;", streamDao);
        }

        if (oldVer < 18) {
            SqlHelper.recreateTables(connectionSource, MessageVideo.class);
        }

        if (oldVer < 19) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_workflow_state TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 20) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_team_id INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_assignee_id INTEGER;", streamDao);
            SqlHelper.recreateTables(connectionSource, Campaign.class, ApplicationViewComponent.class, ScwAssignee.class);
            listener.clearSession();
        }

        if (oldVer < 21) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_actor_name TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_timestamp INTEGER;", streamDao);
        }

        if (oldVer < 22) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_assignee_name TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_team_name TEXT;", streamDao);
        }

        // This threshold and the 28 below skip a number. A database stored at 23 runs this block
        // onward, and one at 27 starts at the 28 block; no step is keyed to 23 or 27 themselves.
        if (oldVer < 24) {
            listener.clearAll();
        }

        if (oldVer < 25) {
            SqlHelper.executeRaw("ALTER TABLE `message_publisher` ADD COLUMN thumb TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `message_publisher` ADD COLUMN timezone SERIALIZABLE;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 26) {
            SqlHelper.recreateTables(connectionSource, Mention.class);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN author_real_name TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 28) {
            SqlHelper.executeRaw("ALTER TABLE `mentions` ADD COLUMN reply_target INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 29) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN retweet INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN replyingToString TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_author_real_name TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parentText TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parentReplyingToString TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_image_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN author_screen_name TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 30) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_author_screen_name TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN root_parent_author_name TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_root_parent_author_name TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 31) {
            // MessagePublisher is rebuilt a second time here. For databases older than 25, the
            // thumb and timezone columns added at version 25 are dropped with the table and come
            // back only if the current model class declares them.
            SqlHelper.recreateTables(connectionSource, MessagePublisher.class);
            listener.clearSession();
        }

        if (oldVer < 32) {
            SqlHelper.executeRaw("ALTER TABLE `accounts` ADD COLUMN target_id INTEGER;", streamDao);
            // Approval, Target and PublishingSocialImage are rebuilt one at a time. Unlike ALTER
            // failures, a SQLException in any of them surfaces as DaoException from
            // SqlHelper.recreateTables and ends the upgrade.
            SqlHelper.recreateTables(connectionSource, Approval.class);
            SqlHelper.recreateTables(connectionSource, Target.class);
            SqlHelper.recreateTables(connectionSource, PublishingSocialImage.class);
            listener.clearSession();
        }

        if (oldVer < 33) {
            SqlHelper.executeRaw("ALTER TABLE `targets` ADD COLUMN video_url TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 34) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN hidden INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 35) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN labels TEXT;", streamDao);
        }

        if (oldVer < 36) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN topic_names TEXT;", streamDao);
            SqlHelper.recreateTables(connectionSource, StreamItemTopic.class);
            listener.clearSession();
        }

        if (oldVer < 37) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN service_link TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 38) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN deleted INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 39) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN contentType TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 40) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_author_icon_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_post_date INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_text TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_post_date INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_image_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_author_icon_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_author_real_name TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 41) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN pagent_author_profile_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_author_profile_url TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 42) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN likesCount INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 43) {
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN filterId TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 44) {
            SqlHelper.executeRaw("ALTER TABLE `streams` ADD COLUMN external_id INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 45) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN locale TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN translated_text TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN showing_translated INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_locale TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_showing_translated INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN parent_translated_text TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_locale TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_showing_translated INTEGER;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN grandparent_translated_text TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 46) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN video_thumb TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN video_url TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 47) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN coordinate TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 48) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items_topics` ADD COLUMN name TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 49) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN scw_team_company_default INTEGER;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 50) {
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN image2_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN image3_url TEXT;", streamDao);
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN image4_url TEXT;", streamDao);
            listener.clearSession();
        }

        if (oldVer < 51) {
            // The newest block matches the version 51 passed in the constructor; a database
            // already at 51 never reaches onUpgrade, so none of these steps repeat.
            SqlHelper.executeRaw("ALTER TABLE `stream_items` ADD COLUMN campaign_id NUMBER;", streamDao);
            listener.clearSession();
        }
    }
}
