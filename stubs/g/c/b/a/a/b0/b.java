package g.c.b.a.a.b0;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for Google Mobile Ads' NativeAd (obfuscated name g.c.b.a.a.b0.b): a() advertiser,
 * b() body, c() call to action, d() headline, e() media content, f() price, g() star rating,
 * h() store. c is the OnNativeAdLoadedListener, a(ad) called with a loaded ad.
 */
public abstract class b {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract MediaContent e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public interface c {
        void a(b ad);
    }
}
