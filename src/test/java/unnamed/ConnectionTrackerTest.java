/*
 * Tests ConnectionTracker.bind and unbind against Robolectric's shadow application and package
 * manager. bind must return false and bind nothing when the intent names a component whose
 * installed package is flagged stopped. It must bind when that package runs, is not installed, or
 * is named only through setPackage on an action intent. unbind must tolerate a second call even
 * when the shadow is set to throw IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TrackedServiceConnection connection = new TrackedServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Registers a package with the given ApplicationInfo flags in the shadow package manager, so
     * bind can find it and read its stopped state.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void bindRefusesAStoppedPackageAndBindsTheRest() {
        install("com.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.running", 0);
        ConnectionTracker tracker = new ConnectionTracker();
        assertFalse(tracker.bind(app, "t", new Intent().setClassName("com.stopped", "com.stopped.S"), connection, null));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // The executor argument may be a direct Runnable::run executor or null; both bind.
        assertTrue(tracker.bind(app, "t", new Intent().setClassName("com.running", "com.running.S"), connection, Runnable::run));
        assertTrue(tracker.bind(app, "t", new Intent().setClassName("com.unknown", "com.unknown.S"), connection, null));
        // com.stopped is installed as stopped, yet an action intent that only sets the package is
        // still bound, so the stopped check applies only to an explicit component.
        assertTrue(tracker.bind(app, "t", new Intent("some.ACTION").setPackage("com.stopped"), connection, null));
        // The three successful binds above are counted; the refused one added none.
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void unbindTwiceIsHarmless() {
        ConnectionTracker tracker = new ConnectionTracker();
        tracker.bind(app, "t", new Intent("some.ACTION").setPackage("com.stopped"), connection, null);
        tracker.unbind(app, connection);
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
        // After the first unbind, the shadow throws on any further unbind, so this second call
        // passes only if the tracker skips it or absorbs the exception.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, connection);
    }
}
