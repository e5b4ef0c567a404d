package ai.grazie

/**
 * Holds values under typed keys. A Key is compared by identity, so each declared key is its own.
 */
public interface DataHolder {
    public class Key<T>
}
