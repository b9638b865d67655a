/*
 * Encodes a failed result as a Failure wrapping its Throwable, while any other object stands for a
 * success value. exceptionOrNull returns the wrapped exception for a Failure and null for anything
 * else.
 */
package k;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        /**
         * The exception passes through Intrinsics.checkNotNullParameter before it is stored.
         */
        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal under Intrinsics.areEqual.
            return (other instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        public int hashCode() {
            // The exception is non-null, as the constructor checks, so its hash is used directly.
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }
}
