/*
 * An empty interface with no members, so it carries a type and nothing else.
 */
package unnamed;

public interface CameraState {
}
