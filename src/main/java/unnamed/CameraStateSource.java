/*
 * Contract for anything that can report its current CameraState when asked.
 */
package unnamed;

public interface CameraStateSource {
   CameraState getState();
}
