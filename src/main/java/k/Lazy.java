package k;

import java.io.Serializable;

public final class Lazy<T> implements b<T>, Serializable {
    public volatile Object _value;
    public k.n.a.a<? extends T> initializer;
    public final Object lock;

    /**
     * obj and i are not used, and the lock is always this instance. _value holds h_2.a until the
     * initializer has run.
     */
    public Lazy(k.n.a.a<? extends T> initializer, Object obj, int i) {
        k.n.b.f_2.e(initializer, "initializer");
        this.initializer = initializer;
        this._value = h_2.a;
        this.lock = this;
    }

    public String toString() {
        // This does not force initialization.
        return this._value != h_2.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public T getValue() {
        T t = (T) this._value;
        h_2 uninitialized = h_2.a;
        if (t != uninitialized) {
            return t;
        }
        // The value is re-read under the lock, so the initializer runs at most once even when
        // threads race past the first check.
        synchronized (this.lock) {
            t = (T) this._value;
            if (t == uninitialized) {
                k.n.a.a<? extends T> initializer = this.initializer;
                k.n.b.f_2.c(initializer);
                t = (T) initializer.invoke();
                this._value = t;
                // The initializer is dropped once the value is stored, so whatever it references
                // can be released.
                this.initializer = null;
            }
        }
        return t;
    }
}
