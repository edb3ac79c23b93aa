// Stand-in for the Flutter engine's binary messenger: channel name -> handler.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MessageBus {
    public final Map<String, BridgeCallHandler> handlers = new HashMap<>();

    /** What the Flutter side does: sends a method call on a channel and returns the handler's answer. */
    public BridgeReply send(String channel, ChannelCall call) {
        BridgeReply reply = new BridgeReply();
        BridgeCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (Exception e) {
            // Like Flutter, this uses code "error" and the message; Flutter also sends the stack
            // trace.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }
}
