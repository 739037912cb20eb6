/*
 * Callback that reports which attachment type, given as a string, was clicked.
 */
package com.lannodex.core.ui.uilistener;

public interface KBMAttachmentTypeClickListener {
    void onAttachmentTypeClick(String attachmentType);
}
