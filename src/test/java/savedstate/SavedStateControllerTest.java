/*
 * Drives SavedStateController under Robolectric with a minimal owner. State that one controller's
 * provider saves is restored into a fresh controller and written out again on the next save.
 * restoreState is checked to run at most once, and not once the owner's lifecycle has moved on.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {

    /**
     * Owner and controller refer to each other, so getSavedStateRegistry works only after newOwner
     * has set controller. A new LifecycleRegistry starts in INITIALIZED, a state in which
     * restoreState is accepted.
     */
    static final class Owner implements SavedStateOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        SavedStateController controller;

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.registry;
        }
    }

    private static Owner newOwner() {
        Owner owner = new Owner();
        owner.controller = new SavedStateController(owner);
        return owner;
    }

    @Test
    public void savedStateOfAProviderComesBackAfterRestore() {
        Owner first = newOwner();
        first.controller.restoreState(null);
        Bundle counter = new Bundle();
        counter.putInt("count", 3);
        // The provider goes straight into the registry's components map, and performSave nests
        // what it returns under counter.
        first.controller.registry.components.putIfAbsent("counter", () -> counter);
        Bundle out = new Bundle();
        first.controller.performSave(out);

        Owner second = newOwner();
        second.controller.restoreState(out);
        second.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals(3, second.controller.registry.restoredState.getBundle("counter").getInt("count"));
        Bundle again = new Bundle();
        // The second owner never registers a provider, yet the new save still holds the count.
        // Restored data that nobody took is written back under the registry's key.
        second.controller.performSave(again);
        assertEquals(3, again.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                .getBundle("counter").getInt("count"));
    }

    @Test
    public void restoreRefusesASecondCallAndALateOwner() {
        Owner owner = newOwner();
        owner.controller.restoreState(new Bundle());
        assertThrows(IllegalStateException.class, () -> owner.controller.restoreState(new Bundle()));

        Owner late = newOwner();
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Moving the owner to CREATED before the first restore makes restoreState throw even with
        // a null bundle.
        assertThrows(IllegalStateException.class, () -> late.controller.restoreState(null));
    }
}
