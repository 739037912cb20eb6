/*
 * Plain HashMap type keyed by SocialService with ActionListener values; it adds no behavior.
 */
package com.lorrezo.android.ui.di;

import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.ui.inbox.item.actions.ActionListener;

import java.util.HashMap;

public class ActionItemMap extends HashMap<SocialService, ActionListener> {
}
