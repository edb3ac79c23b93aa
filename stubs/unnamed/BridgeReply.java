// Stand-in for the Flutter engine's method call result: it keeps what the handler answered.
package unnamed;

public final class BridgeReply {
    public Object value;
    public String errorCode;
    public String errorMessage;
    public boolean notImplemented;

    public void success(Object value) {
        this.value = value;
    }

    /**
     * details is dropped here, unlike Flutter's result, which sends it to Dart.
     */
    public void error(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
    }

    public void notImplemented() {
        notImplemented = true;
    }

    @Override
    public String toString() {
        if (notImplemented) {
            return "not implemented";
        }
        return errorCode != null ? "error " + errorCode + ": " + errorMessage : "success " + value;
    }
}
