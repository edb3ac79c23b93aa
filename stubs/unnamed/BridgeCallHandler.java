// Stand-in for the Flutter engine's method call handler.
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public interface BridgeCallHandler {
    /**
     * Flutter's MethodCallHandler declares no checked exceptions; this one lets onMethodCall throw
     * two.
     */
    void onMethodCall(ChannelCall call, BridgeReply result) throws IOException, NoSuchAlgorithmException;
}
