package g.c.b.a.h.a;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.km): the call that makes an AdLoader builder; d(context, remote) returns a gn.
 */
public class km {
    public final String adUnitId;

    public km(nm clientFactory, Context context, String adUnitId, i00 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new gn();
    }
}
