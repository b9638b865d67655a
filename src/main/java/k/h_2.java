package k;

/**
 * Marks a lazy value whose initializer has not run yet.
 */
public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }
}
