package k;

/**
 * A value that is computed when it is first asked for.
 */
public interface b<T> {
    T getValue();
}
