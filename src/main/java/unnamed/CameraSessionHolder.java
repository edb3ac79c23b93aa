/*
 * Holds the SessionSource it was built with, exposed as a SessionHandle.
 */
package unnamed;

public final class CameraSessionHolder implements SessionHandle {
   public final SessionSource source;

   public CameraSessionHolder(SessionSource source) {
      this.source = source;
   }
}
