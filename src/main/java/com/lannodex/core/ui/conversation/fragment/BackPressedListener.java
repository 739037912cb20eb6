/*
 * Callback for a screen that handles the back key itself.
 */
package com.lannodex.core.ui.conversation.fragment;

public interface BackPressedListener {

    void onBackPressed();
}
