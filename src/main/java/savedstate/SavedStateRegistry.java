/*
 * Bare state holder with public mutable fields; Recreator reads restoredState and removes a key
 * from it.
 */
package savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

/**
 * The saved-state registry: the providers by key, the restored state and whether it was restored.
 */
public final class SavedStateRegistry {
  public final SafeIterableMap<String, SavedStateProvider> components = new SafeIterableMap<>();
  /**
   * Null until something assigns it.
   */
  public Bundle restoredState;
  public boolean restored;
}
