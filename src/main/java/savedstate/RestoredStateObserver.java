/*
 * Lifecycle observer that only keeps a reference to the registry; it declares no callbacks of its
 * own.
 */
package savedstate;

import androidx.lifecycle.LifecycleObserver;

/**
 * Added to the owner's lifecycle once the registry has been restored.
 */
public final class RestoredStateObserver implements LifecycleObserver {
  public final SavedStateRegistry registry;

  public RestoredStateObserver(SavedStateRegistry registry) {
    this.registry = registry;
  }
}
