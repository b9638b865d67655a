package g.c.b.a.a;

import android.content.Context;

import g.c.b.a.h.a.jp;
import g.c.b.a.h.a.ul;

/**
 * Stand-in for Google Mobile Ads' AdLoader (obfuscated name g.c.b.a.a.e_2): the request factory
 * a, the context b and the built loader c_3.
 */
public class e_2 {
    public final ul a;
    public final Context b;
    public final jp c_3;

    public e_2(Context context, jp loader, ul requestFactory) {
        this.b = context;
        this.c_3 = loader;
        this.a = requestFactory;
    }
}
