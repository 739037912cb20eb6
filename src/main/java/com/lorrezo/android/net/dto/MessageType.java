/*
 * Lists the message kinds. QUICK is kept but marked deprecated.
 */
package com.lorrezo.android.net.dto;

public enum MessageType {
    STANDARD,
    ANNOUNCE,
    IMPORT,
    @Deprecated
    QUICK,
    RETWEET,
    BULK_IMPORT;
}
