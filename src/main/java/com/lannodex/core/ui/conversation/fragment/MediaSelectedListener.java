/*
 * Callback that asks the gallery to open with its previous selections kept.
 */
package com.lannodex.core.ui.conversation.fragment;

public interface MediaSelectedListener {
    void enableMultiSelectWithoutClearing();
}
