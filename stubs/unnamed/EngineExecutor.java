// Stand-in for the Flutter engine's Dart executor: it only carries the messenger.
package unnamed;

public final class EngineExecutor {
    public final MessageBus binaryMessenger = new MessageBus();
}
