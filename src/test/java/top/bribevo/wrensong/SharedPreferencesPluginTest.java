/*
 * Checks the SharedPreferences plugin that MainActivity registers first. setDouble stores a double
 * as its decimal string under the given key. Called with a hand-written continuation, it returns
 * the suspension marker, then resumes that continuation exactly once with Unit after the value is
 * already stored.
 */
package top.bribevo.wrensong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesPluginTest {
    @Test
    public void registeredPluginStoresDoublesAndResumesTheCallerOnceAfterTheWrite() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferencesApiRegistrar plugin = (SharedPreferencesApiRegistrar) activity.engine.plugins.get(0);
        // The activity's preferences, read here to observe what the plugin wrote.
        SharedPreferences prefs = (SharedPreferences) activity.prefs.getValue();

        // runBlocking drives the suspending call to completion and returns its Unit result.
        Object done = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> plugin.setDouble("flutter.volume", 0.25, c));
        assertSame(Unit.INSTANCE, done);
        assertEquals(0.25, Double.parseDouble(prefs.getString("flutter.volume", null)), 0);

        List<Object> resumedWith = new ArrayList<>();
        List<String> storedAtResume = new ArrayList<>();
        CountDownLatch resumed = new CountDownLatch(1);
        // Called from Java, the suspend method takes the continuation as its last argument. It
        // returns either its result or the COROUTINE_SUSPENDED marker.
        Object marker = plugin.setDouble("flutter.volume", 1.5, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumedWith.add(result);
                // Reading the store inside resumeWith proves the write has already happened when
                // the caller resumes.
                storedAtResume.add(prefs.getString("flutter.volume", null));
                resumed.countDown();
            }
        });
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), marker);
        // resumeWith may run on another thread, so the latch waits up to five seconds.
        assertTrue(resumed.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(Unit.INSTANCE), resumedWith);
        assertEquals(List.of("1.5"), storedAtResume);
        // The second write replaced the first, leaving one key in the file.
        assertEquals(1, prefs.getAll().size());
    }
}
