/*
 * Checks under Robolectric that CameraStatusMonitor follows camera "0" through the shadow
 * CameraManager. Its status starts unknown, becomes available when that camera is added, ignores
 * the arrival of camera "1", and becomes unavailable when camera "0" is removed. After close it
 * stops changing and leaves no callback registered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraStatusMonitorTest {
    @Test
    public void reportsTheCamerasAvailabilityUntilClosed() {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        List<Throwable> failures = new ArrayList<>();
        // The unconfined dispatcher runs each availability callback at once on the calling thread,
        // so the assertion right after each addCamera or removeCamera already sees the new status.
        // Errors handed to the last argument collect in failures, which must still be empty at the
        // end.
        CameraStatusMonitor monitor = new CameraStatusMonitor(() -> manager, new ThreadConfig(Dispatchers.getUnconfined()), "0", failures::add);
        assertSame(CameraStatusUnknown.INSTANCE, monitor.statusReceiver.getValue());

        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertSame(CameraStatus.AVAILABLE, monitor.statusReceiver.getValue());
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertSame(CameraStatus.AVAILABLE, monitor.statusReceiver.getValue());
        shadowOf(manager).removeCamera("0");
        assertSame(CameraStatus.UNAVAILABLE, monitor.statusReceiver.getValue());

        monitor.close();
        // The second close checks that closing twice throws nothing.
        monitor.close();
        // ShadowCameraManager keeps registered availability callbacks in a static set, so an empty
        // set shows that close unregistered the monitor's callback.
        Set<?> callbacks = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "registeredCallbacks");
        assertTrue(callbacks.isEmpty());
        // Camera "0" comes back after close, yet the status must stay UNAVAILABLE.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertSame(CameraStatus.UNAVAILABLE, monitor.statusReceiver.getValue());
        assertEquals(List.of(), failures);
    }
}
