/*
 * Builds a binding object for an inflated view. LAYOUTS and TAGS are parallel arrays, and the
 * switch cases follow their order: index 5 pairs R.layout.activity_sso, "layout/activity_sso_0"
 * and SsoLoginBinding. Adding a layout therefore means adding to all three at the same position.
 * getDataBinder finds the index of the layout id and checks the view's tag against that entry. It
 * returns null for ids it does not know, and the multi-view and BR-id methods always return null.
 */
package com.lorrezo.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AssignItemEnabledBinding;
import app.databinding.AssigneeNameBinding;
import app.databinding.ComposeMessageBinding;
import app.databinding.ExpandedMessageInstagramBinding;
import app.databinding.InboxAssignItemBindingImpl;
import app.databinding.InboxBinding;
import app.databinding.SsoLoginBinding;

/**
 * Maps the app's bound layouts, by id and by their root tag "layout/NAME_0", to the checked-in
 * binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int[] LAYOUTS = {
            R.layout.activity_social_inbox,
            R.layout.activity_assign_item,
            R.layout.assign_item_assign_button,
            R.layout.activity_instagram_message,
            R.layout.response_people_in_conversation,
            R.layout.activity_sso,
            R.layout.assign_item_assignee,
    };
    private static final String[] TAGS = {
            "layout/activity_social_inbox_0",
            "layout/activity_assign_item_0",
            "layout/assign_item_assign_button_0",
            "layout/activity_instagram_message_0",
            "layout/response_people_in_conversation_0",
            "layout/activity_sso_0",
            "layout/assign_item_assignee_0",
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            // A view inflated from a different layout carries a different tag, so a mismatch
            // throws instead of binding to the wrong class; a null tag fails the same way.
            if (!TAGS[i].equals(tag)) {
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0: return new InboxBinding(component, view);
                case 1: return new InboxAssignItemBindingImpl(component, view);
                case 2: return new AssignItemEnabledBinding(component, view);
                case 3: return new ExpandedMessageInstagramBinding(component, view);
                case 4: return new ComposeMessageBinding(component, view);
                case 5: return new SsoLoginBinding(component, view);
                // Index 6, the last entry, lands here. An entry added after it would also get
                // AssigneeNameBinding unless it is given its own case.
                default: return new AssigneeNameBinding(component, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the lookup above: "layout/activity_sso_0" gives R.layout.activity_sso,
        // and an unknown or null tag gives 0.
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) return LAYOUTS[i];
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
