/*
 * Runnable that, when run, calls openMainActivity on the splash activity held by the given
 * SplashResponseListener, so that call can be posted to a Handler.
 */
package app.listeners;

public class DeferredCallRunnable implements Runnable {
    public final SplashResponseListener callback;

    public DeferredCallRunnable(SplashResponseListener splashResponseListener) {
        this.callback = splashResponseListener;
    }

    public void run() {
        this.callback.splash.openMainActivity();
    }
}
