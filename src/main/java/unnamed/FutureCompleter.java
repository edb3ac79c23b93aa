/*
 * Three ways to settle a future: a value, an error, or cancellation.
 */
package unnamed;

/**
 * Handed in by the caller: settles a future.
 */
public interface FutureCompleter {
    void complete(Object value);

    void fail(Throwable error);

    void cancel();
}
