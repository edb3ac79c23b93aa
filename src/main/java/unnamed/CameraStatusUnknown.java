/*
 * A stateless singleton: the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

/**
 * A camera's status before the monitor has had a report.
 */
public final class CameraStatusUnknown {
    public static final CameraStatusUnknown INSTANCE = new CameraStatusUnknown();

    private CameraStatusUnknown() {
    }
}
