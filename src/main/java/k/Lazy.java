/*
 * Holds a value that its initializer computes at most once, on the first successful getValue. It
 * uses double-checked locking: a volatile read without the lock, then a re-check inside the lock.
 */
package k;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Lazy<T> implements kotlin.Lazy<T>, Serializable {
    public volatile Object _value;
    public Function0<? extends T> initializer;
    public final Object lock;

    /**
     * obj and i are not used, and the lock is always this instance. _value holds
     * UNINITIALIZED_VALUE.INSTANCE until the initializer has run.
     */
    public Lazy(Function0<? extends T> initializer, Object obj, int i) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public String toString() {
        // toString does not force initialization. It calls getValue only when a value already
        // exists.
        return this._value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public T getValue() {
        T t = (T) this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        // This fast path returns without locking once the value is set.
        if (t != uninitialized) {
            return t;
        }
        synchronized (this.lock) {
            t = (T) this._value;
            // The re-check inside the lock stops a second thread from running the initializer
            // again after losing the race.
            if (t == uninitialized) {
                Function0<? extends T> initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                t = (T) initializer.invoke();
                this._value = t;
                // The initializer is dropped only after a successful invoke. If invoke throws,
                // _value stays unset and the next call retries.
                this.initializer = null;
            }
        }
        return t;
    }

    public boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }
}
