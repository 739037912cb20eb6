/*
 * Turns login and session errors into user feedback. Most handlers show a message on the LogSink
 * view, using either fixed resource strings or the text supplied. Disabled mobile access and an
 * expired auth token instead start a new activity in a fresh task. decorate wraps this presenter
 * in a MessageForwardingPresenter that reuses its view, context, session store and request
 * canceller. The analytics tracker is field-injected, so the constructor alone leaves it unset.
 */
package com.lorrezo.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.api.RequestCanceller;
import app.api.SettingsStore;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.access.disabled.MobileAccessDisabledActivity;
import com.lorrezo.android.ui.login.LoginMFActivity;

import dagger.Module;

import javax.inject.Inject;

import analytics.Analytics;

import errors.ErrorListener;
import errors.LogSink;
import errors.UploadErrorInfo;

@Module
public class LoginPresenter implements ErrorListener {

    private LogSink view;
    private Context context;
    private SettingsStore sessionManager;
    private RequestCanceller requestManager;
    /**
     * Member-injected where the presenter is provided; MessageForwardingPresenter copies it.
     */
    @Inject
    Analytics pendoEventsTracker;

    @Inject
    public LoginPresenter(LogSink view, Context context, SettingsStore sessionManager, RequestCanceller requestManager) {
        this.view = view;
        this.context = context;
        this.sessionManager = sessionManager;
        this.requestManager = requestManager;
    }

    /**
     * These protected getters let the forwarding subclass copy the constructor values from a
     * wrapped presenter.
     */
    protected RequestCanceller getRequestManager() {
        return requestManager;
    }

    protected Context getContext() {
        return context;
    }

    protected SettingsStore getSessionManager() {
        return sessionManager;
    }

    protected LogSink getView() {
        return view;
    }

    @Override
    public UploadErrorInfo decorate() {
        // Each call builds a new wrapper that holds the same view, context and managers as this
        // presenter.
        return new MessageForwardingPresenter(this);
    }

    @Override
    public void showError(String error) {
        view.showMessage(error);
    }

    @Override
    public void handleWrongCredentials(String username) {
        view.showMessage(context.getString(R.string.login_error_wrong_credentials));
    }

    @Override
    public void handleInsufficientPrivileges(String targetTitle) {
        view.showMessage(context.getString(R.string.login_error_insufficient_privileges));
    }

    @Override
    public void handleUnknownHostname() {
        view.showMessage(context.getString(R.string.common_error_unknown_hostname_error));
    }

    @Override
    public void handleMobileAccessDisabled(String hostname) {
        // Needs pendoEventsTracker to have been injected. It records "Mobile access disabled"
        // under "General" before leaving the screen.
        pendoEventsTracker.track("Mobile access disabled", "General");
        Intent intent = new Intent(context, MobileAccessDisabledActivity.class);
        // NEW_TASK allows starting from a non-Activity Context. CLEAR_TASK, which needs NEW_TASK,
        // removes the existing task, so Back does not return to the screen that reported the
        // error.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleGenericError(String error) {
        // A null error is replaced with the common unknown-error string, so this path never passes
        // null to the view.
        if (error == null) {
            error = getUnknownErrorMessage();
        }

        view.showMessage(error);
    }

    @Override
    public void handleError(Throwable throwable) {
        // A non-null throwable shows getMessage(), which can itself be null. Only a null throwable
        // falls back to the unknown-error string.
        view.showMessage(throwable == null ? getUnknownErrorMessage() : throwable.getMessage());
    }

    private String getUnknownErrorMessage() {
        return context.getString(R.string.common_error_unknown_error);
    }

    @Override
    public void handleAuthTokenExpired(String targetTitle) {
        // Requests are cancelled and the session store committed before the login screen is
        // started.
        requestManager.cancelAllRequests();
        sessionManager.commit();

        Bundle extras = new Bundle();
        // The login screen receives the expired-token text under the key "loginErrorMessageExtra"
        // and must read it with that exact key.
        extras.putString("loginErrorMessageExtra", context.getString(R.string.common_error_auth_token_expired));
        Intent intent = new Intent(context, LoginMFActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

}
