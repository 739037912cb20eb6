/*
 * Copies the sender-name visibility flag from KBMCustomizationSettings once, at construction. It
 * is stored as a primitive, so later changes to the settings object do not reach it.
 */
package com.lannodex.core.ui.customization;

import com.lannodex.core.ui.KBMCustomizationSettings;

public class ConversationListCustomization {
    private boolean messageSenderNameVisible = false;

    public ConversationListCustomization(KBMCustomizationSettings settings) {
        messageSenderNameVisible = settings.isMessageSenderNameVisible();
    }

    public boolean getMessageSenderNameVisible() {
        return messageSenderNameVisible;
    }
}
