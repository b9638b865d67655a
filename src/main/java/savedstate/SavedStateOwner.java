package savedstate;

import f.q.o;
import savedstate.a;

/**
 * Passed to SavedStateController, which requires its lifecycle to still be initializing.
 */
public interface SavedStateOwner extends o {
  /**
   * Returns the registry that holds this owner's saved state.
   */
  a getSavedStateRegistry();
}
