package g.c.b.a.h.a;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.i00): the mediation adapter creator.
 */
public class i00 {
}
