package savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Added to the owner's lifecycle once the registry has been restored.
 */
public final class SavedStateRegistry$1 implements LifecycleObserver {
  public final a registry;

  public SavedStateRegistry$1(a registry) {
    this.registry = registry;
  }
}
