package app.error;

/**
 * A database statement that could not be built or run, rethrown unchecked.
 */
public class DaoException extends RuntimeException {
    public DaoException(Throwable cause) {
        super(cause);
    }
}
