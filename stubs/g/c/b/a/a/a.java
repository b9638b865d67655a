package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' AdError (obfuscated name g.c.b.a.a.a): code, message, domain.
 */
public class a {
    public final int a;
    public final String b;
    public final String c;

    public a(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }
}
