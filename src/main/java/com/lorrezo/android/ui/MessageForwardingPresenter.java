/*
 * Extends LoginPresenter so that every error handler first does what the base class does and then
 * passes a string to messageCallback. handleMobileAccessDisabled also fires doneCallback when one
 * has been set. The wrapper is built from the wrapped presenter's getters and shares its view,
 * context, session store, request canceller and analytics tracker. It does not delegate calls back
 * to the wrapped object.
 */
package com.lorrezo.android.ui;

import app.api.Converter;

import errors.UploadErrorInfo;

public class MessageForwardingPresenter extends LoginPresenter implements UploadErrorInfo {

    /**
     * The default callback does nothing and returns null, so forwarding never meets a null
     * callback.
     */
    private Converter<String, Void> messageCallback = new Converter<String, Void>() {
        @Override
        public Void convert(String input) {
            return null;
        }
    };

    /**
     * Stays null until setDoneCallback is called.
     */
    private Converter<Void, Void> doneCallback;

    public MessageForwardingPresenter(LoginPresenter presenter) {
        // The four constructor values and the analytics are taken from the wrapped presenter.
        super(presenter.getView(), presenter.getContext(), presenter.getSessionManager(), presenter.getRequestManager());
        // The plain constructor call does not set the injected field. Without this copy, the
        // tracker would be null when handleMobileAccessDisabled runs in the base class.
        pendoEventsTracker = presenter.pendoEventsTracker;
    }

    @Override
    public void showError(String error) {
        // The view shows the message first, then the same text is forwarded.
        super.showError(error);
        messageCallback.convert(error);
    }

    @Override
    public void setDoneCallback(Converter<Void, Void> doneCallback){
        this.doneCallback = doneCallback;
    }

    @Override
    public void handleInsufficientPrivileges(String targetTitle) {
        super.handleInsufficientPrivileges(targetTitle);
        messageCallback.convert(targetTitle);
    }

    @Override
    public void handleWrongCredentials(String username) {
        super.handleWrongCredentials(username);
        messageCallback.convert(username);
    }

    @Override
    public void handleUnknownHostname() {
        super.handleUnknownHostname();
        // No hostname is available here, so the callback gets an empty string.
        messageCallback.convert("");
    }

    @Override
    public void handleMobileAccessDisabled(String message) {
        super.handleMobileAccessDisabled(message);
        messageCallback.convert(message);
        // doneCallback is optional. Only this handler invokes it, always with a null argument,
        // after the new activity has been started.
        if (doneCallback != null){
            doneCallback.convert(null);
        }
    }

    @Override
    public void handleGenericError(String error) {
        super.handleGenericError(error);
        messageCallback.convert(error);
    }

    @Override
    public void handleError(Throwable throwable) {
        super.handleError(throwable);
        // For a null throwable the base shows the unknown-error text, but the callback receives
        // "".
        messageCallback.convert(throwable != null? throwable.getMessage() : "");
    }

    @Override
    public void handleAuthTokenExpired(String targetTitle) {
        super.handleAuthTokenExpired(targetTitle);
        messageCallback.convert(targetTitle);
    }
}
