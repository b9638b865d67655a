package savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Passed to SavedStateController, which requires its lifecycle to still be initializing.
 */
public interface SavedStateOwner extends LifecycleOwner {
  /**
   * Returns the registry that holds this owner's saved state.
   */
  SavedStateRegistry getSavedStateRegistry();
}
