/*
 * FlowBodyLambda sends these three values, and JobBodyLambda routes the third apart from the
 * others.
 */
package unnamed;

/**
 * What the system reports of a camera: its availability, or that camera access priorities changed.
 */
public enum CameraStatus {
    AVAILABLE,
    UNAVAILABLE,
    ACCESS_PRIORITIES_CHANGED
}
