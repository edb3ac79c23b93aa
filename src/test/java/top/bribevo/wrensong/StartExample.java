/*
 * Run as a JUnit test, but driven by system properties instead of asserting anything. Output goes
 * to standard out: the written entry file and started intent for a share, or the reply to one
 * channel call. Without properties, it sends storageStats on wrensong/secure with no arguments.
 */
package top.bribevo.wrensong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelCall;

/**
 * The app's start under Robolectric, playing the Flutter side (see README): not one of the tests.
 * With -Dpayload it starts ShareEntryActivity as a third-party app would; else it launches
 * MainActivity and sends -Dmethod with the JSON -Dargs on -Dchannel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        String payload = System.getProperty("payload");
        // payload wins: when it is set, the channel, method and args properties are ignored.
        if (payload != null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class).putExtra("payload", payload);
            ShareEntryActivity share = Robolectric.buildActivity(ShareEntryActivity.class, intent).create().get();
            File entry = new File(share.getFilesDir(), "open_share/entry.json");
            System.out.println("entry.json: " + new String(Files.readAllBytes(entry.toPath()), StandardCharsets.UTF_8));
            System.out.println("started: " + shadowOf(share).getNextStartedActivity());
            return;
        }
        String channel = System.getProperty("channel", "wrensong/secure");
        String method = System.getProperty("method", "storageStats");
        // args must be a JSON object, or JSONObject throws JSONException; the default "{}" sends
        // an empty map.
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> args = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON null becomes Java null here; otherwise JSONObject.NULL would be passed through.
            args.put(key, json.isNull(key) ? null : json.get(key));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reply is printed through its toString, after the channel and method.
        System.out.println(channel + " " + method + " -> " + activity.engine.dartExecutor.binaryMessenger.send(channel, new ChannelCall(method, args)));
    }
}
