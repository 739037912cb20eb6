package errors;

/**
 * A request that cannot be built or parsed as asked: a method that carries no body, an unknown
 * charset, an answer that is not the expected JSON.
 */
public class IllegalRequestMethodException extends RuntimeException {

    public IllegalRequestMethodException(String message) {
        super(message);
    }

    public IllegalRequestMethodException(String message, Throwable cause) {
        super(message, cause);
    }
}
