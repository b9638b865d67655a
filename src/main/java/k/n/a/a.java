package k.n.a;

/**
 * A function that takes no argument.
 */
public interface a<R> {
    R invoke();
}
