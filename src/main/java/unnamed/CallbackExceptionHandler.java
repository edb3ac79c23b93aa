/*
 * A coroutine context element that routes uncaught failures to an ErrorCallback. Once it sits in a
 * scope's context, the coroutine runtime calls handleException for any failure no child handled.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Hands a failure that nothing in the scope caught to the caller's ErrorCallback.
 */
public final class CallbackExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ErrorCallback callback;

    public CallbackExceptionHandler(ErrorCallback callback) {
        // Registering under CoroutineExceptionHandler.Key is what lets the runtime find this
        // element when it looks up a handler.
        super(CoroutineExceptionHandler.Key);
        this.callback = callback;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        callback.onError(exception);
    }
}
