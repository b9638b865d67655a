package g.c.b.a.h.a;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.kp): the AdLoader builder's state: a the AdListener wrapper, b the native ad listener wrapper.
 */
public class kp {
    public ol a;
    public n30 b;
}
