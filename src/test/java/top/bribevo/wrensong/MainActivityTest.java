/*
 * Robolectric tests of MainActivity's native side. Each test builds the activity and then plays
 * the Flutter side, sending method calls through the engine's binary messenger and checking
 * replies, window flags, started intents and content resolver writes. The shadow package manager
 * supplies packages and activities. The activity's private referrer field is set by reflection, as
 * the framework would set it, before a new intent is delivered. Preference values must be
 * committed before launch, because the screenshot setting is read while the activity starts.
 */
package top.bribevo.wrensong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BridgeReply;
import unnamed.ChannelCall;
import unnamed.EngineInstance;
import unnamed.HostFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity launch(Intent intent) {
        // setup runs the activity through create, start and resume, so flags and channel handlers
        // are already in place when it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the Flutter side does: one call on a channel, through the engine's messenger. */
    static BridgeReply call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating keys and values; for example, ("on", false) gives the map
        // {on=false}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The reply comes back from send directly, so callers read value, errorCode or
        // notImplemented right away.
        return activity.engine.dartExecutor.binaryMessenger.send(channel, new ChannelCall(method, args));
    }

    private static boolean secure(MainActivity activity) {
        // FLAG_SECURE is one bit among the window flags, so it is masked out, not compared whole.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void launchBlocksScreenshotsUnlessTheSettingIsOff() {
        // With no stored setting, launch blocks screenshots by default.
        assertTrue(secure(launch(null)));
        // commit writes synchronously, so the next launch already sees the off setting. The key
        // carries the "flutter." prefix used by the preferences plugin's file.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("flutter.privacy.screenshotBlock", false).commit();
        assertFalse(secure(launch(null)));
    }

    @Test
    public void configureFlutterEngineRegistersChannelsAndPluginsUnlessTheHostGaveTheEngine() {
        MainActivity activity = launch(null);
        assertEquals(3, activity.engine.dartExecutor.binaryMessenger.handlers.size());
        assertEquals(1, activity.engine.plugins.size());

        // The delegate says the engine came from the host. configureFlutterEngine must then add no
        // plugins but still register the save channel.
        HostFragment fragment = new HostFragment();
        fragment.delegate.engineFromHost = true;
        activity.hostFragment = fragment;
        EngineInstance hostEngine = new EngineInstance(activity);
        activity.configureFlutterEngine(hostEngine);
        assertTrue(hostEngine.plugins.isEmpty());
        assertTrue(hostEngine.dartExecutor.binaryMessenger.handlers.containsKey("wrensong/save"));
    }

    @Test
    public void takeShareReferrerAnswersTheSystemReferrerOnceWithItsSignature() {
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.partner";
        partner.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // Installs a package with one certificate, whose bytes the reply's sig is computed from.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        // EXTRA_REFERRER sits in the intent's own extras, so whoever sends the intent chooses it.
        Intent intent = new Intent().putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.partner"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // A referrer in the caller's own extras is no identity: the answer is the system's, "referrer" here.
        assertEquals("referrer", ((Map) call(activity, "wrensong/native", "takeShareReferrer").value).get("pkg"));
        // Sets the referrer the system reports, then delivers a new intent so the activity records
        // it.
        ReflectionHelpers.setField(android.app.Activity.class, activity, "mReferrer", "com.partner");
        controller.newIntent(new Intent());

        BridgeReply first = call(activity, "wrensong/native", "takeShareReferrer");
        assertEquals("com.partner", ((Map) first.value).get("pkg"));
        // Sixty-four lowercase hex digits: a SHA-256 digest of the installed certificate's bytes.
        assertEquals("039058c6f2c0cb492c533b0a4d14ef77cc0f78abccced5287d84a1a2011cfb81", ((Map) first.value).get("sig"));
        // The referrer is handed out once; a second call gets a null value.
        assertNull(call(activity, "wrensong/native", "takeShareReferrer").value);
        // An unknown method replies notImplemented rather than an error code.
        assertTrue(call(activity, "wrensong/native", "other").notImplemented);
    }

    @Test
    public void takeShareReferrerAnswersTheReferrerOfANewIntentWithAnEmptySignatureForAnUnknownPackage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The framework sets the activity's referrer while it delivers a new intent.
        ReflectionHelpers.setField(android.app.Activity.class, activity, "mReferrer", "com.unknown");
        controller.newIntent(new Intent());
        Map reply = (Map) call(activity, "wrensong/native", "takeShareReferrer").value;
        assertEquals("com.unknown", reply.get("pkg"));
        // An uninstalled package still comes back as pkg, but with an empty sig and no error.
        assertEquals("", reply.get("sig"));
    }

    @Test
    public void secureChannelSetsTheFlagAndAnswersSettingsCalls() {
        MainActivity activity = launch(null);
        // set answers TRUE, and on=false clears FLAG_SECURE on the live window at once.
        assertEquals(Boolean.TRUE, call(activity, "wrensong/secure", "set", "on", false).value);
        assertFalse(secure(activity));
        call(activity, "wrensong/secure", "set", "on", true);
        assertTrue(secure(activity));

        // batteryExempt mirrors the PowerManager's current exemption for the app's own package, so
        // flipping the shadow flips the answer.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations("top.bribevo.wrensong", true);
        assertEquals(Boolean.TRUE, call(activity, "wrensong/secure", "batteryExempt").value);
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations("top.bribevo.wrensong", false);
        assertEquals(Boolean.FALSE, call(activity, "wrensong/secure", "batteryExempt").value);
        // batteryExempt also starts the system screen that asks to ignore battery optimizations;
        // it is checked here as the next started activity.
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadowOf(activity).getNextStartedActivity().getAction());

        assertEquals(Boolean.TRUE, call(activity, "wrensong/secure", "openAppDetail").value);
        // openAppDetail opens a details screen whose data is a package: URI naming the app itself.
        assertEquals("package:top.bribevo.wrensong", shadowOf(activity).getNextStartedActivity().getDataString());

        // 100 total, 50 free and 40 available blocks for the data directory. With 4096-byte
        // blocks, total is 100 × 4096 = 409600 and avail is 40 × 4096 = 163840.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
        Map stats = (Map) call(activity, "wrensong/secure", "storageStats").value;
        assertEquals(100L * 4096, stats.get("total"));
        assertEquals(40L * 4096, stats.get("avail"));

        assertTrue(call(activity, "wrensong/secure", "unknown").notImplemented);
    }

    @Test
    public void openAutoStartTriesVendorScreensInOrderThenTheDetailsScreen() {
        MainActivity activity = launch(null);
        // With checkActivities(true), startActivity throws for any intent nothing resolves. With
        // no screens registered, every attempt fails and the reply is open_failed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("open_failed", call(activity, "wrensong/secure", "openAutoStart").errorCode);

        // Registers a settings activity for APPLICATION_DETAILS_SETTINGS with a package: data
        // scheme and the default category, so the details fallback now resolves.
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        IntentFilter filter = new IntentFilter("android.settings.APPLICATION_DETAILS_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(details);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(details, filter);
        assertEquals(Boolean.TRUE, call(activity, "wrensong/secure", "openAutoStart").value);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // Once a vendor auto-start screen exists, it is tried ahead of the details screen and is
        // the one started.
        ComponentName vendor = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(vendor);
        call(activity, "wrensong/secure", "openAutoStart");
        assertEquals(vendor, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void saveWritesBytesAndFilesToDownloadsUnderASafeName() throws Exception {
        MainActivity activity = launch(null);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first Downloads insert is expected at id 1 and the second at id 2, matching the two
        // registered output streams.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), saved);

        // Characters such as "/", ":" and "?" become underscores, so "a/b:c?.txt" is saved as
        // "a_b_c_.txt".
        assertEquals("a_b_c_.txt", call(activity, "wrensong/save", "save", "bytes", new byte[] {4, 5}, "name", "a/b:c?.txt").value);
        assertArrayEquals(new byte[] {4, 5}, saved.toByteArray());
        // The row goes under a Wrensong folder in Download. The later update sets is_pending to 0
        // once the bytes are written, which makes the file visible.
        assertEquals("Download/Wrensong", resolver.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        assertEquals(Integer.valueOf(0), resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));

        File source = File.createTempFile("song", ".mp3");
        Files.write(source.toPath(), new byte[] {6, 7, 8});
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 2), copied);
        // savePath copies the bytes of an existing file instead of taking them from the call.
        assertEquals("song.mp3", call(activity, "wrensong/save", "savePath", "path", source.getPath(), "name", "song.mp3").value);
        assertArrayEquals(new byte[] {6, 7, 8}, copied.toByteArray());
    }

    @Test
    public void saveRefusesMissingArgumentsAndEmptyFiles() throws Exception {
        MainActivity activity = launch(null);
        // save without bytes and savePath without path both reply bad_args.
        assertEquals("bad_args", call(activity, "wrensong/save", "save", "name", "x").errorCode);
        assertEquals("bad_args", call(activity, "wrensong/save", "savePath", "name", "x").errorCode);
        File empty = File.createTempFile("empty", ".bin");
        // An empty source file and a path that doesn't exist both reply save_failed, not bad_args.
        assertEquals("save_failed", call(activity, "wrensong/save", "savePath", "path", empty.getPath()).errorCode);
        assertEquals("save_failed", call(activity, "wrensong/save", "savePath", "path", empty.getPath() + ".gone").errorCode);
        assertTrue(call(activity, "wrensong/save", "other").notImplemented);
    }
}
