// Stand-in for the Flutter engine's method channel.
package unnamed;

public final class CallChannel {
    public final MessageBus messenger;
    public final String name;

    public CallChannel(MessageBus messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Without a codec, objects pass as they are; Flutter's channel encodes them.
     */
    public void setCallHandler(BridgeCallHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
