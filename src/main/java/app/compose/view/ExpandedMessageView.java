/*
 * Shows an expanded message, with or without animation, reports whether it is expanded, and takes
 * a delete callback as a Converter.
 */
package app.compose.view;

import app.api.Converter;

import com.lorrezo.android.models.impl.ExpandedMessage;

public interface ExpandedMessageView {
    void setDeleteCallback(Converter<Void, Void> callback);

    void showMessage(ExpandedMessage message, boolean animate);

    boolean isExpanded();
}
