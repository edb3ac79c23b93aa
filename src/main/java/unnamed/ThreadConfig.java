/*
 * Holds one CoroutineContext fixed at construction; its dispatcher element picks the threads.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Handed in by the caller: where the camera work runs.
 */
public final class ThreadConfig {
    public final CoroutineContext dispatcherContext;

    public ThreadConfig(CoroutineContext dispatcherContext) {
        this.dispatcherContext = dispatcherContext;
    }
}
