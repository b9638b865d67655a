/*
 * Checks the Lazy, Pair and Result helpers of package k with JUnit. A Lazy shared by two racing
 * threads must run its initializer once and give both threads the same value. Pair must treat null
 * components consistently in equality, hashing and text. Result must yield an exception only for a
 * Failure.
 */
package k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class KotlinTypesTest {

    @Test
    public void lazyRunsItsInitializerOnceAcrossThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // The initializer counts this latch down, so the main thread calls getValue only once the
        // other thread is inside the 50 ms sleep. This forces the two calls to overlap, and the
        // second caller must wait for the first value.
        CountDownLatch entered = new CountDownLatch(1);
        Lazy<Object> lazy = new Lazy<>(() -> {
            runs.incrementAndGet();
            entered.countDown();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new Object();
        }, null, 0);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        // The one-slot array lets the lambda hand its result back, and joining the thread below
        // makes that write visible before it is compared.
        Object[] seen = new Object[1];
        Thread other = new Thread(() -> seen[0] = lazy.getValue());
        other.start();
        entered.await();
        Object value = lazy.getValue();
        other.join();
        assertSame(value, seen[0]);
        assertSame(value, lazy.getValue());
        assertEquals(1, runs.get());
        // After a successful run the Lazy no longer holds its initializer.
        assertNull(lazy.initializer);
    }

    @Test
    public void pairComparesBothComponentsWithNulls() {
        assertEquals(new Pair<>(null, "b"), new Pair<>(null, "b"));
        assertNotEquals(new Pair<>("a", null), new Pair<>("a", "b"));
        assertNotEquals(new Pair<>("a", "b"), "(a, b)");
        // A null component counts as 0 in the hash, so a pair of two nulls hashes to 0.
        assertEquals(0, new Pair<>(null, null).hashCode());
        // The expected hash is the first component's hash times 31 plus the second's, so for
        // Integers 2 and 5 it is 67.
        assertEquals(2 * 31 + 5, new Pair<>(2, 5).hashCode());
        // A null component prints as the word null inside the parentheses.
        assertEquals("(a, null)", new Pair<>("a", null).toString());
    }

    @Test
    public void resultGivesTheExceptionOfAFailureOnly() {
        IllegalStateException cause = new IllegalStateException("x");
        assertSame(cause, Result.exceptionOrNull(new Result.Failure(cause)));
        assertNull(Result.exceptionOrNull("value"));
        assertNull(Result.exceptionOrNull(null));
        assertEquals(new Result.Failure(cause), new Result.Failure(cause));
    }

    @Test(expected = NullPointerException.class)
    public void failureRefusesANullException() {
        new Result.Failure(null);
    }
}
