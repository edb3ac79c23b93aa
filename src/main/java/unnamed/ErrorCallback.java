/*
 * CallbackExceptionHandler forwards every uncaught coroutine failure here unchanged.
 */
package unnamed;

/**
 * Handed in by the caller: told of a failure that nothing else caught.
 */
public interface ErrorCallback {
    void onError(Throwable error);
}
