/*
 * Robolectric tests of ShareEntryActivity. A share intent's extras are written as JSON to
 * open_share/entry.json under the app's files directory. MainActivity is then started in a new
 * task, and the share activity finishes. entry reads that file back, and assertOpensMainActivity
 * checks the start intent, its NEW_TASK flag and that the share activity is finishing.
 */
package top.bribevo.wrensong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareEntryActivityTest {
    private static JSONObject entry() throws Exception {
        // The path is fixed under getFilesDir, so each test reads whatever the last onCreate
        // wrote.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "open_share/entry.json");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void assertOpensMainActivity(ShareEntryActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is one bit among the intent flags, so it is masked out, not compared whole.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedEntryIsWrittenWithCopiedImagesAndOpensTheApp() throws Exception {
        File outside = File.createTempFile("thumb", ".png");
        Files.write(outside.toPath(), new byte[] {9, 8, 7});
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private.png");
        Files.write(own.toPath(), new byte[] {1});
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.partner";
        partner.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        // The payload's title wins over the title extra. Its image points into the app's own
        // files, and the entry drops that to an empty string.
        String payload = "{\"title\":\"From payload\",\"image\":\"" + Uri.fromFile(own) + "\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class)
                .putExtra("app_id", "app1").putExtra("payload", payload)
                .putExtra("title", "From extra").putExtra("url", "https://example.org/s")
                .putExtra("thumb", Uri.fromFile(outside).toString())
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.partner")).putExtra("pkg", "com.partner");
        ActivityController<ShareEntryActivity> controller = Robolectric.buildActivity(ShareEntryActivity.class, intent);
        // No launcher package and no system referrer: the package the caller names is not signed for.
        ReflectionHelpers.setField(Activity.class, controller.get(), "mReferrer", null);

        // create alone is enough: the entry is written and MainActivity started during onCreate.
        ShareEntryActivity activity = controller.create().get();

        JSONObject entry = entry();
        assertEquals("app1", entry.getString("app_id"));
        assertEquals("link", entry.getString("type"));
        assertEquals("From payload", entry.getString("title"));
        assertEquals("https://example.org/s", entry.getString("url"));
        // The thumb from outside the app is copied, and the entry holds the copy's path, whose
        // bytes match the original.
        assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(new File(entry.getString("thumb")).toPath()));
        assertEquals("", entry.getString("image"));
        assertEquals("com.partner", entry.getString("pkg"));
        assertEquals("", entry.getString("sig"));
        // The raw payload string is kept verbatim next to the fields parsed from it.
        assertEquals(payload, entry.getString("payload"));
        assertOpensMainActivity(activity);
    }

    @Test
    public void noExtrasWriteTheDefaultsAndStillOpenTheApp() throws Exception {
        // With no extras at all, nothing is missing from the required fields: type still defaults
        // to link.
        ShareEntryActivity activity = Robolectric.buildActivity(ShareEntryActivity.class).create().get();

        JSONObject entry = entry();
        assertEquals("link", entry.getString("type"));
        assertEquals("", entry.getString("title"));
        assertEquals("", entry.getString("thumb"));
        // Without a payload extra, the key is left out rather than written as an empty string,
        // unlike title and thumb.
        assertFalse(entry.has("payload"));
        assertOpensMainActivity(activity);
    }
}
