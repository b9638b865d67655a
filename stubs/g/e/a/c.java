package g.e.a;

import android.net.Uri;

/**
 * Stand-in for the ringtone picker's listener (obfuscated name g.e.a.c): e(name, uri) receives
 * the picked ringtone.
 */
public interface c {
    void e(String name, Uri uri);
}
