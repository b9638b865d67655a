package g.c.b.a.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdView (obfuscated name g.c.b.a.a.i_2), see k_2.
 */
public class i_2 extends k_2 {

    public i_2(Context context) {
        super(context);
    }
}
