package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraStatusMonitor implements AutoCloseable {
   public final ThreadConfig settings;
   public final CameraManager cameraManager;
   public final String cameraId;
   public final TaskScope scope;
   public final AtomicFlag closedState;
   public final MutableState statusFlow;
   public final ReadOnlyState statusReceiver;
   public final MutableEvents eventChannel;
   public final ReadOnlyEvents eventFlow;
   public final BufferedFlow bufferedEvents;
   public final TaskJob monitorJob;

   public CameraStatusMonitor(InstanceProvider cameraManagerProvider, final ThreadConfig settings, String cameraId, ErrorCallback onFailure) {
      super();
      this.settings = settings;
      this.cameraId = cameraId;
      Object provided = cameraManagerProvider.get();
      this.cameraManager = (CameraManager)provided;
      // Uncaught failures in this scope go to onFailure; work runs on the settings dispatcher
      // under this name.
      this.scope = TaskScopes.create(ContextUtil.combine(new CallbackExceptionHandler(onFailure), ContextUtil.combine(settings.dispatcherContext, new NamedContext("CXCP-CameraStatusMonitor"))));
      this.closedState = AtomicFlags.create(false);
      // Status reads as unknown until the monitor reports one.
      this.statusFlow = StateFlows.mutableState(CameraStatusUnknown.INSTANCE);
      this.statusReceiver = new ReadOnlyState(this.statusFlow);
      int capacity = 0;
      // Both sizes are zero and overflow suspends, so an emitter waits for a collector instead of
      // dropping events.
      MutableEvents channel = SharedFlows.mutableShared(capacity, capacity, OverflowPolicy.SUSPEND);
      this.eventChannel = channel;
      ReadOnlyEvents events = new ReadOnlyEvents(channel, null);
      this.eventFlow = events;
      this.bufferedEvents = new BufferedFlow(new FlowBodyLambda(this, null, 2), EmptyContext.INSTANCE, -2, OverflowPolicy.SUSPEND);
      // Monitoring starts here, at construction; close is what stops it.
      this.monitorJob = Launcher.launchDefault(this.scope, null, null, new JobBodyLambda(this, null, 1), 3);
   }

   @Override
   public void close() {
      // Only the first close cancels the monitor job and its scope.
      if (this.closedState.trySet()) {
         this.monitorJob.cancel(null);
         TaskScopes.cancel(this.scope);
      }

   }
}
