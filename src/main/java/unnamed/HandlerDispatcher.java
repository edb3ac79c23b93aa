/*
 * Holds a single Handler set once; that Handler's Looper decides the running thread.
 */
package unnamed;

import android.os.Handler;

/**
 * Runs scheduled tasks on its Handler.
 */
public final class HandlerDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }
}
