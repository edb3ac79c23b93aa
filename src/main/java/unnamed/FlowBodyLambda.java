/*
 * Bridges CameraManager availability callbacks into a producer channel. invoke registers a
 * callback that filters reports by the monitor's cameraId, then suspends in awaitClose until the
 * producer scope closes or is cancelled. The close lambda then unregisters that same callback, so
 * each flow collection owns exactly one registration.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The callback flow's body: sends what the CameraManager reports of the monitor's camera until the
 * flow closes, then unregisters. The body suspends by handing its own continuation to awaitClose.
 */
public final class FlowBodyLambda implements Function2<ProducerScope<? super CameraStatus>, Continuation<? super Unit>, Object> {
    public final CameraStatusMonitor monitor;

    public FlowBodyLambda(CameraStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public Object invoke(ProducerScope<? super CameraStatus> scope, Continuation<? super Unit> continuation) {
        CameraManager.AvailabilityCallback callback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(String cameraId) {
                // Reports for other cameras are dropped, so only the monitor's own id reaches the
                // channel.
                if (cameraId.equals(monitor.cameraId)) {
                    ChannelsKt.trySendBlocking(scope, CameraStatus.AVAILABLE);
                }
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                if (cameraId.equals(monitor.cameraId)) {
                    ChannelsKt.trySendBlocking(scope, CameraStatus.UNAVAILABLE);
                }
            }

            @Override
            public void onCameraAccessPrioritiesChanged() {
                // A priority change carries no camera id, so every such report is sent whatever
                // cameraId is.
                ChannelsKt.trySendBlocking(scope, CameraStatus.ACCESS_PRIORITIES_CHANGED);
            }
        };
        // With Runnable::run as the executor, each callback runs directly on the thread that
        // delivers it. There, trySendBlocking can block that thread while the channel buffer is
        // full.
        monitor.cameraManager.registerAvailabilityCallback(Runnable::run, callback);
        // awaitClose returns the suspension marker until the scope ends, and only then runs the
        // lambda. Unregistering there stops the manager from calling into a closed channel.
        return ProduceKt.awaitClose(scope, () -> {
            monitor.cameraManager.unregisterAvailabilityCallback(callback);
            return Unit.INSTANCE;
        }, continuation);
    }
}
