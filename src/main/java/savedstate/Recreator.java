/*
 * One-shot observer that tidies the restored saved state once its owner is created.
 */
package savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Waits for the owner's ON_CREATE, then drops the restarter's entry from the restored state and
 * stops observing.
 */
public final class Recreator implements LifecycleEventObserver {
  private final SavedStateOwner owner;

  public Recreator(SavedStateOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // Any other first event means it was added too late, so it fails rather than clear the key at
    // the wrong time.
    if (event != Lifecycle.Event.ON_CREATE) {
      throw new AssertionError("Next event must be ON_CREATE");
    }
    source.getLifecycle().removeObserver(this);
    SavedStateRegistry registry = owner.getSavedStateRegistry();
    // A fresh start has no restored bundle and nothing to remove.
    if (registry.restoredState != null) {
      registry.restoredState.remove("androidx.savedstate.Restarter");
    }
  }
}
