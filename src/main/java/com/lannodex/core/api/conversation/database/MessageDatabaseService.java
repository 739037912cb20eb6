/*
 * Keeps messages in one SQLite table, where each row holds the whole message as Gson JSON plus
 * copies of the fields that lookups filter on: key, contact ids, group, time, text and the
 * canceled flag. A per-Context Helper opens the database file and creates the table on first use,
 * and every method reaches it through db(). createMessage merges an incoming message with any row
 * already stored for it. Each read goes through query, which rebuilds messages from the JSON and
 * then takes id and canceled from their own columns.
 */
package com.lannodex.core.api.conversation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages this device knows, in SQLite: the message JSON plus the columns it is looked up by.
 */
public class MessageDatabaseService {

    private static final String TABLE = "message";
    /**
     * Static, so it is shared by every instance: two services on different threads still cannot
     * interleave the look-up-then-write steps of createMessage.
     */
    private static final Object LOCK = new Object();
    private final Context context;

    public MessageDatabaseService(Context context) {
        this.context = LannoDexService.getContext(context);
    }

    /**
     * Opens the messages database file at schema version 1 and creates the table the first time
     * the file is opened.
     */
    static class Helper extends SQLiteOpenHelper {
        private static Helper instance;

        Helper(Context context) {
            super(context, "lannodex_messages.db", null, 1);
        }

        /**
         * Caches one helper and replaces it whenever it is asked for a Context object other than
         * the one it was built for; the comparison is by identity, not by equals.
         */
        static synchronized Helper get(Context context) {
            if (instance == null || instance.context != context) {
                instance = new Helper(context);
                // Stored after construction only so the identity check on the next call has
                // something to compare with.
                instance.context = context;
            }
            return instance;
        }

        private Context context;

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the row id that createMessage writes back into the Message. Because messageKey
            // is UNIQUE, two rows cannot share a key, although SQLite lets several rows with a
            // NULL key coexist.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, messageKey TEXT UNIQUE, "
                    + "contactIds TEXT, groupId INTEGER, createdAtTime INTEGER, message TEXT, canceled INTEGER DEFAULT 0, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * SQLiteOpenHelper opens the file on the first call, running onCreate if needed, and hands
     * back the same open database on later calls.
     */
    private SQLiteDatabase db() {
        return Helper.get(context).getWritableDatabase();
    }

    /**
     * Inserts the message, or replaces the stored one with the same key; returns its row id.
     */
    public long createMessage(Message message) {
        synchronized (LOCK) {
            // Row id of the row already stored under this key, or null when the key is null or
            // unknown.
            Long byKey = findId(message.getKeyString());
            // Example: the message carries id 5, but its key is already stored in row 9. Row 5 is
            // deleted and row 9 is updated, so the message ends with id 9.
            if (byKey != null && message.getMessageId() != null && !byKey.equals(message.getMessageId())) {
                // The same message is stored under its key already (it came back in real time):
                // keep that row only.
                db().delete(TABLE, "id = ?", new String[]{String.valueOf(message.getMessageId())});
            }
            // Prefers the row found by key; otherwise it uses the message's own id, and when both
            // are null the message is inserted.
            Long existing = byKey != null ? byKey : message.getMessageId();
            if (existing != null && message.getFilePaths() == null) {
                // The server's copy knows nothing of the file this device already holds.
                List<Message> stored = query("id = ?", new String[]{String.valueOf(existing)}, null);
                if (!stored.isEmpty()) {
                    message.setFilePaths(stored.get(0).getFilePaths());
                }
            }
            // Copies the filterable fields into their own columns so that getMessages and
            // deleteConversation can match them without parsing the JSON.
            ContentValues values = new ContentValues();
            values.put("messageKey", message.getKeyString());
            values.put("contactIds", message.getContactIds());
            values.put("groupId", message.getGroupId());
            values.put("createdAtTime", message.getCreatedAtTime());
            values.put("message", message.getMessage());
            values.put("canceled", message.isCanceled() ? 1 : 0);
            values.put("json", GsonUtils.getJsonFromObject(message, Message.class));
            long id;
            if (existing != null) {
                db().update(TABLE, values, "id = ?", new String[]{String.valueOf(existing)});
                id = existing;
            } else {
                // insert gives the new row id, or -1 if SQLite rejects the row, and that value is
                // also written back into the message.
                id = db().insert(TABLE, null, values);
            }
            message.setMessageId(id);
            return id;
        }
    }

    private Long findId(String key) {
        if (key == null) {
            return null;
        }
        // try-with-resources closes the cursor whichever branch returns.
        try (Cursor cursor = db().query(TABLE, new String[]{"id"}, "messageKey = ?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /**
     * Null when no row has this key.
     */
    public Message getMessage(String key) {
        List<Message> messages = query("messageKey = ?", new String[]{key}, null);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Changes only the column and leaves the JSON's flag stale; query reads canceled from this
     * column, so readers still see the new value.
     */
    public void updateCanceledFlag(Long messageId, int canceled) {
        ContentValues values = new ContentValues();
        values.put("canceled", canceled);
        db().update(TABLE, values, "id = ?", new String[]{String.valueOf(messageId)});
    }

    /**
     * Stored messages matching the filters (each null = any), newest first. Times are exclusive.
     */
    public List<Message> getMessages(String searchString, String contactId, Integer groupId, Long startTime, Long endTime) {
        // Always-true seed, so each filter below can simply append " AND ..." whether or not an
        // earlier one matched.
        StringBuilder where = new StringBuilder("1 = 1");
        List<String> args = new ArrayList<>();
        if (searchString != null) {
            where.append(" AND message LIKE ?");
            // Example: "hi" becomes "%hi%", matching the text anywhere. SQLite LIKE ignores ASCII
            // case, and a % or _ inside the search string also acts as a wildcard.
            args.add("%" + searchString + "%");
        }
        if (contactId != null) {
            where.append(" AND contactIds = ? AND groupId IS NULL");
            args.add(contactId);
        }
        if (groupId != null) {
            where.append(" AND groupId = ?");
            args.add(String.valueOf(groupId));
        }
        // Strict bounds: startTime 1000 matches createdAtTime 1001 but not 1000.
        if (startTime != null) {
            where.append(" AND createdAtTime > ?");
            args.add(String.valueOf(startTime));
        }
        if (endTime != null) {
            where.append(" AND createdAtTime < ?");
            args.add(String.valueOf(endTime));
        }
        return query(where.toString(), args.toArray(new String[0]), "createdAtTime DESC");
    }

    /**
     * Forgets the conversation with a contact (contactId) or a channel (groupId).
     */
    public void deleteConversation(String contactId, Integer groupId) {
        // groupId wins when both are given; when both are null nothing is deleted.
        if (groupId != null) {
            db().delete(TABLE, "groupId = ?", new String[]{String.valueOf(groupId)});
        } else if (contactId != null) {
            db().delete(TABLE, "contactIds = ? AND groupId IS NULL", new String[]{contactId});
        }
    }

    public void deleteAllMessages() {
        db().delete(TABLE, null, null);
    }

    private List<Message> query(String where, String[] args, String orderBy) {
        List<Message> messages = new ArrayList<>();
        // The projection order fixes the cursor indexes used below: 0 is id, 1 is canceled and 2
        // is json.
        try (Cursor cursor = db().query(TABLE, new String[]{"id", "canceled", "json"}, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                Message message = (Message) GsonUtils.getObjectFromJson(cursor.getString(2), Message.class);
                // The row's own id and canceled columns override whatever the stored JSON holds.
                message.setMessageId(cursor.getLong(0));
                message.setCanceled(cursor.getInt(1) == 1);
                messages.add(message);
            }
        }
        return messages;
    }
}
