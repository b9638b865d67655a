package g.c.b.a.h.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import g.c.b.a.a.b0.b;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.m30): the NativeAd implementation; c_3 the icon image (b_3 its drawable). The stand-ins never load one; a test may build one (every asset null).
 */
public class m30 extends b {
    public Image c_3;

    public static class Image {
        public Drawable b_3;
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public MediaContent e() {
        return null;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }
}
