package unnamed;

import android.content.ServiceConnection;

/**
 * Handed in by the caller of ConnectionTracker.
 */
public interface TrackedServiceConnection extends ServiceConnection {
}
