package util.callback;

/**
 * Represents an operation that accepts a {@link ValueSupplier}.
 * 
 * @param <T> The type of supplied value.
 */
public interface ValueConsumer<T> {
    
    /**
     * Accepts the given {@link ValueSupplier}.
     * 
     * @param supplier An instance of {@link ValueSupplier}.
     */
    void accept(ValueSupplier<T> supplier);
    
}
