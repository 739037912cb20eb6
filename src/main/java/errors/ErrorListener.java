package errors;

/**
 * Receives the errors of a request or of a step of a job. The repositories and managers report
 * through it; the presenters show the message or move to another screen.
 *
 * The handle... members and showError are what an implementer (LoginPresenter) writes. The on...
 * names, getErrorInfo, i and logError are what the React Native upload listener, the views and the
 * media downloader use; each hands on to the handler that does its work.
 */
public interface ErrorListener {

    /** A listener of the same kind that can also be told what to do once the error is shown. */
    UploadErrorInfo decorate();

    /** A plain message: a missing link, a missing selection, an unexpected answer. */
    void showError(String error);

    void handleWrongCredentials(String username);

    /** The server answered 403. */
    void handleInsufficientPrivileges(String targetTitle);

    /** No answer: the host could not be resolved. */
    void handleUnknownHostname();

    /** The server answered 403 again on a call that is retried once. */
    void handleMobileAccessDisabled(String hostname);

    /** The request failed (412, 420, 503, a second 403); null means the reason is unknown. */
    void handleGenericError(String error);

    void handleError(Throwable throwable);

    /** The server answered 401. */
    void handleAuthTokenExpired(String targetTitle);

    default UploadErrorInfo getErrorInfo() { return decorate(); }

    default void onError(String error) { showError(error); }

    default void onWarning(String message) { showError(message); }

    default void onInfo(String message) { showError(message); }

    /** A line the screens only log. */
    default void i(String message) { showError(message); }

    default void logError(String message) { showError(message); }

    default void onNetworkError(String message) { handleUnknownHostname(); }

    default void onServerError(String error) { handleGenericError(error); }

    default void onFailure(Throwable throwable) { handleError(throwable); }

    default void onUploadStarted(String id) { }

    default void onComplete() { }
}
