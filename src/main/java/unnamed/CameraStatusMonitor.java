/*
 * Watches the status of one camera. The constructor gets a CameraManager, builds a named coroutine
 * scope that sends uncaught errors to the given callback, and sets up three flows: a status flow
 * that starts at unknown, an unbuffered event flow and a buffered callback flow. It then launches
 * the monitor job. close stops both the job and the scope.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CameraStatusMonitor implements AutoCloseable {
   public final ThreadConfig settings;
   public final CameraManager cameraManager;
   public final String cameraId;
   public final CoroutineScope scope;
   public final AtomicBoolean closedState;
   public final MutableStateFlow<Object> statusFlow;
   public final StateFlow<Object> statusReceiver;
   public final MutableSharedFlow<Object> eventChannel;
   public final SharedFlow<Object> eventFlow;
   public final Flow<CameraStatus> bufferedEvents;
   public final Job monitorJob;

   public CameraStatusMonitor(InstanceProvider cameraManagerProvider, final ThreadConfig settings, String cameraId, ErrorCallback onFailure) {
      super();
      this.settings = settings;
      this.cameraId = cameraId;
      // The cast throws ClassCastException if the provider returns anything other than a
      // CameraManager.
      Object provided = cameraManagerProvider.get();
      this.cameraManager = (CameraManager)provided;
      // The handler built from onFailure, the configured dispatcher and the name are joined into
      // one context, so uncaught failures in coroutines launched here reach onFailure.
      this.scope = CoroutineScopeKt.CoroutineScope(new CallbackExceptionHandler(onFailure).plus(settings.dispatcherContext.plus(new CoroutineName("CXCP-CameraStatusMonitor"))));
      this.closedState = new AtomicBoolean(false);
      this.statusFlow = StateFlowKt.MutableStateFlow(CameraStatusUnknown.INSTANCE);
      this.statusReceiver = FlowKt.asStateFlow(this.statusFlow);
      int capacity = 0;
      // With no replay and no extra buffer, an emit suspends until every current subscriber takes
      // the event, and a late subscriber never sees earlier events.
      MutableSharedFlow<Object> channel = SharedFlowKt.MutableSharedFlow(capacity, capacity, BufferOverflow.SUSPEND);
      this.eventChannel = channel;
      SharedFlow<Object> events = FlowKt.asSharedFlow(channel);
      this.eventFlow = events;
      // Items queue between the callback producer and its collector, up to Channel.BUFFERED of
      // them; when the queue is full, the producer suspends rather than dropping items.
      this.bufferedEvents = FlowKt.buffer(FlowKt.callbackFlow(new FlowBodyLambda(this)), Channel.BUFFERED, BufferOverflow.SUSPEND);
      // The job is launched last, after every other field is set; DEFAULT start schedules it at
      // once, so monitoring can begin before the constructor returns.
      this.monitorJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JobBodyLambda(this));
   }

   @Override
   public void close() {
      // Only the first close cancels the monitor job and its scope.
      if (this.closedState.compareAndSet(false, true)) {
         this.monitorJob.cancel(null);
         // Cancelling the scope also stops any other coroutine still running in it.
         CoroutineScopeKt.cancel(this.scope, null);
      }

   }
}
