package g.c.b.a.h.a;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.pm): the client singleton f, with its client factory b.
 */
public class pm {
    public static final pm f = new pm();

    public final nm b = new nm();
}
