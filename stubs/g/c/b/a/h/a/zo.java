package g.c.b.a.h.a;

import java.util.HashSet;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.zo): the built AdRequest data.
 */
public class zo {
    public final HashSet<String> d;

    public zo(yo builder) {
        this.d = new HashSet<>(builder.d);
    }
}
