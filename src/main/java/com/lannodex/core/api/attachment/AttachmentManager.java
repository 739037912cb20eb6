/*
 * Tracks running attachment downloads in a static map keyed by message key, so a second request
 * for the same message gets the task that is already running. AttachmentTask reports back through
 * finished when it completes, and cancelTask removes a task early.
 */
package com.lannodex.core.api.attachment;

import com.lannodex.commons.task.KBMTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attachment downloads running now, one per message key.
 */
public class AttachmentManager {

    /**
     * A ConcurrentHashMap, so reads and writes need no external lock.
     */
    private static final Map<String, AttachmentTask> TASKS = new ConcurrentHashMap<>();

    public static boolean isAttachmentInProgress(String messageKey) {
        return messageKey != null && TASKS.containsKey(messageKey);
    }

    public static AttachmentTask getTask(String messageKey) {
        return messageKey == null ? null : TASKS.get(messageKey);
    }

    /**
     * Starts downloading the properties' message file (kept in the image cache when cacheFlag).
     */
    public static AttachmentTask startDownload(AttachmentViewProperties properties, boolean cacheFlag) {
        return startDownload(properties, cacheFlag, null);
    }

    /**
     * A running task is returned as it is; the view passed in is not attached to it.
     */
    static AttachmentTask startDownload(AttachmentViewProperties properties, boolean cacheFlag, AttachmentView attachmentView) {
        String key = properties.getMessage().getKeyString();
        AttachmentTask running = getTask(key);
        if (running != null) {
            return running;
        }
        AttachmentTask task = new AttachmentTask(properties, cacheFlag, attachmentView);
        // A task for a message without a key runs untracked, so isAttachmentInProgress and getTask
        // never find it, and each call starts a new download.
        if (key != null) {
            TASKS.put(key, task);
        }
        KBMTask.execute(task);
        return task;
    }

    static void finished(AttachmentTask task) {
        String key = task.getAttachmentViewProperties().getMessage().getKeyString();
        if (key != null) {
            // Removes the entry only if the key still maps to this task, so a task started later
            // for the same message stays registered.
            TASKS.remove(key, task);
        }
    }

    public static void cancelTask(AttachmentTask task, boolean mayInterruptIfRunning) {
        if (task != null) {
            task.cancel(mayInterruptIfRunning);
            finished(task);
            task.getAttachmentViewProperties().getMessage().setAttachmentDownloadInProgress(false);
        }
    }
}
