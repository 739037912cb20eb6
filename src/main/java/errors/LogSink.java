package errors;

/**
 * Where a screen's presenter sends a message for the user to see.
 */
public interface LogSink {

    void showMessage(String message);
}
