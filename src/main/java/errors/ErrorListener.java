package errors;

/**
 * Receives the errors of a request or of a step of a job. The repositories and managers report
 * through it; the presenters show the message or move to another screen.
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
}
