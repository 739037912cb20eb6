package util.callback;

/**
 * Supplies a value.
 * 
 * @param <T> The type of supplied value.
 */
public interface ValueSupplier<T> {
    
    /**
     * Returns the value.
     * 
     * @return The value to supply.
     */
    T get();
    
}
