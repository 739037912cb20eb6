/*
 * Maps the fields it inherits from BaseMessage to the approvals table, with no fields or behavior
 * of its own.
 */
package com.lorrezo.android.models.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.BaseMessage;

@DatabaseTable(tableName = "approvals")
public class Approval extends BaseMessage {
}
