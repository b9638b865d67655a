package g.c.b.a.a;

/**
 * Stand-in for Google Mobile Ads' AdRequest (obfuscated name g.c.b.a.a.f_2) and its Builder
 * (f_2.a, build() is a()).
 */
public class f_2 {

    public f_2(a builder) {
    }

    public static class a {
        public f_2 a() {
            return new f_2(this);
        }
    }
}
