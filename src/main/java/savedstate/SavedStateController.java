package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateController {
  public final SavedStateOwner owner;
  public final SavedStateRegistry registry;

  public SavedStateController(SavedStateOwner owner) {
    this.owner = owner;
    this.registry = new SavedStateRegistry();
  }

  /**
   * Restores the registry from {@code savedState}. Must be called while the owner is still
   * in its initialization stage.
   *
   * @param savedState - {@link Bundle} holding the previously saved state, may be null
   */
  public void restoreState(Bundle savedState) {
    Lifecycle lifecycle = owner.getLifecycle();
    // The lifecycle state read here must still be INITIALIZED; calling this any later throws.
    if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
      throw new IllegalStateException("Restarter must be created only during "
          + "owner's initialization stage");
    }
    lifecycle.addObserver(new Recreator(owner));
    // A second restore throws, because the flag is only set at the end of a successful restore.
    if (registry.restored) {
      throw new IllegalStateException("SavedStateRegistry was already restored.");
    }
    // A null bundle leaves the registry's stored state as it was.
    if (savedState != null) {
      registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
    }
    lifecycle.addObserver(new RestoredStateObserver(registry));
    registry.restored = true;
  }

  /**
   * Writes the registry's state into {@code outBundle}.
   *
   * @param outBundle - {@link Bundle} which will receive the saved state
   */
  public void performSave(Bundle outBundle) {
    Bundle components = new Bundle();
    // Carry over restored state that was not consumed yet, then add every provider's state.
    Bundle restored = registry.restoredState;
    if (restored != null) {
      // Restored entries go in first, so a provider saving under the same key overwrites them.
      components.putAll(restored);
    }
    Iterator<Map.Entry<String, SavedStateProvider>> iterator = registry.components.iteratorWithAdditions();
    while (iterator.hasNext()) {
      Map.Entry<String, SavedStateProvider> entry = iterator.next();
      components.putBundle(entry.getKey(), entry.getValue().saveState());
    }
    // This key must match the one read in restoreState, or saved state is never found again.
    outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
  }
}
