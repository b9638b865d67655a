package g.c.b.a.h.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbhy;

/**
 * Stand-in for a Google Mobile Ads internal (obfuscated name g.c.b.a.h.a.gn): the AdLoader builder: y3 native listener, L3 native options, q1 AdListener, b() build.
 */
public class gn extends kp {

    public void y3(n30 nativeAdListener) throws RemoteException {
        this.b = nativeAdListener;
    }

    public void L3(zzbhy nativeAdOptions) throws RemoteException {
    }

    public void q1(ol adListener) throws RemoteException {
        this.a = adListener;
    }

    public jp b() throws RemoteException {
        return new jp(this);
    }
}
