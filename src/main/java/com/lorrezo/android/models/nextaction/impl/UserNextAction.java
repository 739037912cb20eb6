package com.lorrezo.android.models.nextaction.impl;

import com.j256.ormlite.table.DatabaseTable;
import com.lorrezo.android.models.nextaction.NextAction;
import com.lorrezo.android.models.nextaction.NextActionName;

/**
 * Links of the current user; only "__self" is looked up by name.
 */
@DatabaseTable(tableName = "user_next_actions")
public class UserNextAction extends NextAction<NextActionName> {
}
