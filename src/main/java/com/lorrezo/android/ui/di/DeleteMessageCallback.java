/*
 * Handles a delete request by first asking the user to confirm. The delete itself happens in
 * DeleteConfirmCallback, which reaches back into this object's fields.
 */
package com.lorrezo.android.ui.di;

import android.app.Activity;
import android.content.DialogInterface;

import app.api.Converter;
import app.api.MessageApi;
import errors.ErrorListener;
import app.network.RequestTagRegistry;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.DialogFactory2;

class DeleteMessageCallback implements Converter<Void, Void> {
    /**
     * Supplies the host Activity for the dialog and, at confirm time, the message id.
     */
    final MessageCallbacksModule module;
    final RequestTagRegistry registry;
    final DialogFactory2 dialogFactory;
    final MessageApi messageApi;
    final ErrorListener errorListener;

    DeleteMessageCallback(MessageCallbacksModule module, RequestTagRegistry registry, DialogFactory2 dialogFactory, MessageApi messageApi, ErrorListener errorListener) {
        this.module = module;
        this.registry = registry;
        this.dialogFactory = dialogFactory;
        this.messageApi = messageApi;
        this.errorListener = errorListener;
    }

    @Override
    public Void convert(Void dataPoint) {
        // A pending request of any type in deleteBlockedTypes makes the tap a no-op, and no dialog
        // appears.
        if(registry.hasAnyOf(MessageCallbacksModule.deleteBlockedTypes))
            return null;
        Converter<DialogInterface, Void> confirm = new DeleteConfirmCallback(this);
        // The host is cast to Activity, so it must be one. The confirm converter runs only if the
        // user picks the delete choice.
        dialogFactory.showChoiceDialog(confirm, (Activity)MessageCallbacksModule.getHost(module), 0, R.string.expanded_message_delete_warning, R.string.common_delete);
        return null;
    }
}
