package errors;

/**
 * Receives the errors of a request or of a step of a job. The repositories and managers report
 * through it; the presenters show the message or move to another screen.
 *
 * Its implementers name the handlers two ways: LoginPresenter (handle..., showError, decorate) and
 * the React Native upload listener (on..., getErrorInfo). Each name hands on to its counterpart of
 * the same signature, so an implementer overrides one name of each pair (overriding neither loops)
 * and callers may use either. The upload listener rejects its promise on onError and onFailure,
 * ignores onUploadStarted and onComplete, and hands the other four on to the app's listener, so
 * which of those four meets which handle... does not change what happens.
 */
public interface ErrorListener {

    /** A listener of the same kind that can also be told what to do once the error is shown. */
    default UploadErrorInfo decorate() { return getErrorInfo(); }

    default UploadErrorInfo getErrorInfo() { return decorate(); }

    /** A plain message: a missing link, a missing selection, an unexpected answer. */
    default void showError(String error) { onError(error); }

    default void onError(String error) { showError(error); }

    /** A line the screens only log. */
    default void i(String message) { showError(message); }

    default void logError(String message) { showError(message); }

    default void handleWrongCredentials(String username) { onUploadStarted(username); }

    default void onUploadStarted(String id) { handleWrongCredentials(id); }

    /** The server answered 403. */
    default void handleInsufficientPrivileges(String targetTitle) { onWarning(targetTitle); }

    default void onWarning(String message) { handleInsufficientPrivileges(message); }

    /** No answer: the host could not be resolved. */
    default void handleUnknownHostname() { onComplete(); }

    default void onComplete() { handleUnknownHostname(); }

    /** The server answered 403 again on a call that is retried once. */
    default void handleMobileAccessDisabled(String hostname) { onInfo(hostname); }

    default void onInfo(String message) { handleMobileAccessDisabled(message); }

    /** The request failed (412, 420, 503, a second 403); null means the reason is unknown. */
    default void handleGenericError(String error) { onServerError(error); }

    default void onServerError(String error) { handleGenericError(error); }

    default void handleError(Throwable throwable) { onFailure(throwable); }

    default void onFailure(Throwable throwable) { handleError(throwable); }

    /** The server answered 401. */
    default void handleAuthTokenExpired(String targetTitle) { onNetworkError(targetTitle); }

    default void onNetworkError(String message) { handleAuthTokenExpired(message); }
}
