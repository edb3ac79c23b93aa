/*
 * Runs for as long as the collection lasts. invoke passes its continuation to collect and returns
 * collect's result, which can be the suspension marker.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The monitor job: collects the callback flow; availability becomes the status, and access
 * priority changes go out on the event flow.
 */
public final class JobBodyLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CameraStatusMonitor monitor;

    public JobBodyLambda(CameraStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return monitor.bufferedEvents.collect((value, emitted) -> {
            if (value == CameraStatus.ACCESS_PRIORITIES_CHANGED) {
                // emit may suspend, and its result is returned, so the next value is not taken
                // until this event is accepted.
                return monitor.eventChannel.emit(value, emitted);
            }
            // Only AVAILABLE and UNAVAILABLE reach this line, each replacing the last status.
            monitor.statusFlow.setValue(value);
            return Unit.INSTANCE;
        }, continuation);
    }
}
