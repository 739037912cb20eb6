/*
 * Runs when the delete confirmation dialog is accepted, and deletes the message through the
 * parent's MessageApi and error listener.
 */
package com.lorrezo.android.ui.di;

import android.content.DialogInterface;

import app.api.Converter;

class DeleteConfirmCallback implements Converter<DialogInterface, Void> {
    final DeleteMessageCallback parent;

    DeleteConfirmCallback(DeleteMessageCallback parent) {
        this.parent = parent;
    }

    @Override
    public Void convert(DialogInterface dataPoint) {
        // The id is read from the module at this moment, so the message deleted is the one last
        // set through setMessageId. The dialog argument is ignored.
        parent.messageApi.deleteMessage(MessageCallbacksModule.getMessageId(parent.module), parent.errorListener);
        return null;
    }
}
