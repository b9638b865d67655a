package g.c.b.a.h.a;

import java.util.HashSet;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.yo): the AdRequest builder state; d holds the test device ids.
 */
public class yo {
    public final HashSet<String> d = new HashSet<>();
}
