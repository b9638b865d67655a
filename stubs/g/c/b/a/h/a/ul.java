package g.c.b.a.h.a;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.ul): the request parcel factory a; a(context, request) gives the request to send.
 */
public class ul {
    public static final ul a = new ul();

    public zo a(Context context, zo request) {
        return request;
    }
}
