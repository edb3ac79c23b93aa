// Stand-in for the Flutter audio plugin's release modes.
package unnamed;

public enum PlaybackMode {
    RELEASE,
    LOOP,
    STOP
}
