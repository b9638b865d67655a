package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (obfuscated name g.c.b.a.a.m_2). The stand-ins
 * only ever report noFill().
 */
public class m_2 extends a {

    public m_2(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every stand-in load ends with. */
    public static m_2 noFill() {
        return new m_2(3, "No fill.", "com.google.android.gms.ads");
    }
}
