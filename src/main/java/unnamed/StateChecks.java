/*
 * throwIllegalState always throws IllegalStateException and never returns normally.
 */
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
