package savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * The saved-state registry: the providers by key, the restored state and whether it was restored.
 */
public final class a {
  public final SafeIterableMap<String, b> a_4 = new SafeIterableMap<>();
  public Bundle b;
  public boolean c;

  /** Gives the state to save for one key. */
  public interface b {
    Bundle a();
  }
}
