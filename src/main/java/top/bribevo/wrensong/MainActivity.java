/*
 * Hosts the Flutter UI and, in configureFlutterEngine, attaches three method channels (native,
 * secure, save) to the engine's binary messenger. In onCreate, the screenshot-block preference is
 * read from the lazily built preferences and the secure window flag is set or cleared before
 * super.onCreate runs. Each launch and each new intent refreshes the shared static referrerHost
 * from the system-recorded referrer. handleBridgeCall serves save and savePath: it inserts a
 * pending MediaStore Downloads row, writes the content into it, then clears the pending mark and
 * returns the sanitized file name.
 */
package top.bribevo.wrensong;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.BridgeReply;
import unnamed.CallChannel;
import unnamed.ChannelCall;
import unnamed.EngineExecutor;
import unnamed.EngineInstance;
import unnamed.FlutterHostActivity;
import unnamed.HostFragment;
import unnamed.IndexedLambda;
import unnamed.MainActivityMethodHandler;
import unnamed.MessageBus;
import unnamed.PluginLoader;

public final class MainActivity extends FlutterHostActivity {

    /**
     * Package name of the latest android-app referrer; captureReferrerHost only replaces it with a
     * non-empty host, so a missing or foreign referrer leaves the previous value in place.
     */
    public static volatile String referrerHost;

    /**
     * Built on the first getValue; onCreate casts the value to SharedPreferences, so the lambda
     * must yield that type or the cast throws.
     */
    public final Lazy<Object> prefs = LazyKt.lazy(new IndexedLambda(10, this));

    /**
     * 缓存最近一次可用的 referrer 包名。
     */
    public final void captureReferrerHost() {
        // Any failure, including in the extra removals or getReferrer, is swallowed and leaves
        // referrerHost unchanged.
        try {
            // Only the referrer the system set counts: the caller's own referrer extras go.
            Intent launch = getIntent();
            if (launch != null) {
                // getReferrer consults these extras before the platform value, so removing them
                // first makes it return what the system recorded.
                launch.removeExtra(Intent.EXTRA_REFERRER);
                launch.removeExtra(Intent.EXTRA_REFERRER_NAME);
            }
            Uri r = getReferrer();
            if (r != null && Intrinsics.areEqual(r.getScheme(), "android-app")) {
                // getHost() 在 scheme=android-app 时即 packageName
                String ph = r.getHost();
                if (ph != null && ph.length() != 0) {
                    referrerHost = r.getHost();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void configureFlutterEngine(EngineInstance flutterEngine) {
        EngineExecutor executor = flutterEngine.dartExecutor;
        HostFragment fragment = hostFragment;
        if (fragment == null) {
            fragment = (HostFragment) fragmentManager().findFragmentByTag("flutter_fragment");
        }
        // Plugins are registered only when no host fragment is found or its delegate did not get
        // the engine from the host.
        if (fragment == null || !fragment.delegate.engineFromHost) {
            PluginLoader.registerAll(flutterEngine);
        }
        // All three channels share this messenger and differ only in channel name and the index
        // given to MainActivityMethodHandler.
        MessageBus messenger = (MessageBus) executor.binaryMessenger;

        // 1) native capabilities
        new CallChannel(messenger, "wrensong/native").setCallHandler(new MainActivityMethodHandler(this, 0));

        // 2) secure storage bridge
        new CallChannel(messenger, "wrensong/secure").setCallHandler(new MainActivityMethodHandler(this, 1));

        // 3) Save to system Download directory (Android 10+ MediaStore)
        new CallChannel(messenger, "wrensong/save").setCallHandler(new MainActivityMethodHandler(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences p = (SharedPreferences) prefs.getValue();
        // Defaults to true, so screenshots stay blocked while the key has never been written.
        boolean block = p.getBoolean("flutter.privacy.screenshotBlock", true);
        // 8192 = FLAG_SECURE，禁止截屏
        if (block) {
            getWindow().setFlags(8192, 8192);
        } else {
            getWindow().clearFlags(8192);
        }
        super.onCreate(savedInstanceState);
        getIntent();
        // onNewIntent repeats this because an activity that is reused for a new intent does not
        // pass through onCreate again.
        captureReferrerHost();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        captureReferrerHost();
    }

    /**
     * 把字节或已有文件保存到系统下载目录的 Wrensong 子目录。
     */
    public static void handleBridgeCall(MainActivity activity, ChannelCall clientServer, BridgeReply result) {
        // Dispatch is by method name: save takes in-memory bytes, savePath streams from a file
        // path, and any other name reaches notImplemented.
        if (clientServer.method.equals("save")) {
            byte[] bytes = (byte[]) clientServer.argument("bytes");
            String name = (String) clientServer.argument("name");
            // A missing name falls back to "file", but missing bytes is an error, checked before
            // the API level.
            if (name == null) {
                name = "file";
            }
            if (bytes == null) {
                result.error("bad_args", "missing bytes", null);
                return;
            }
            try {
                // MediaStore.Downloads exists only from API 29, so older devices get an
                // unsupported error and nothing is written.
                if (Build.VERSION.SDK_INT < 29) {
                    result.error("unsupported", "保存到下载目录需要 Android 10 以上", null);
                    return;
                }
                // Each of \ / : * ? " < > | becomes an underscore, e.g. a:b/c.txt becomes
                // a_b_c.txt; every other character passes through unchanged.
                String safe = Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_");
                ContentValues values = new ContentValues();
                values.put("_display_name", safe);
                values.put("mime_type", "application/octet-stream");
                values.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/Wrensong");
                // The row is inserted as pending so other apps do not see the file until the bytes
                // are written; it is set back to 0 after close.
                values.put("is_pending", 1);
                Uri uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // A null URI becomes an exception so the outer catch reports save_failed with its
                // message.
                if (uri == null) {
                    throw new IllegalStateException("MediaStore insert failed");
                }
                OutputStream out = activity.getContentResolver().openOutputStream(uri);
                try {
                    out.write(bytes);
                } catch (Throwable t) {
                    // On a write failure the stream is closed, the partly written pending row is
                    // deleted, and the error is rethrown to the outer catch.
                    CloseableKt.closeFinally(out, t);
                    activity.getContentResolver().delete(uri, null, null);
                    throw t;
                }
                out.close();
                // Clearing first means the update touches only the is_pending column.
                values.clear();
                values.put("is_pending", 0);
                activity.getContentResolver().update(uri, values, null, null);
                // The caller gets the sanitized name, which can differ from the one it asked for.
                result.success(safe);
                return;
            } catch (Exception e) {
                String m = e.getMessage();
                if (m == null) {
                    m = "unknown";
                }
                result.error("save_failed", m, null);
                return;
            }
        }
        // Same insert-write-publish flow as save, but the content comes from a file path.
        if (clientServer.method.equals("savePath")) {
            String srcPath2 = (String) clientServer.argument("path");
            String name2 = (String) clientServer.argument("name");
            if (name2 == null) {
                name2 = "file";
            }
            if (srcPath2 == null) {
                result.error("bad_args", "missing path", null);
                return;
            }
            // 从临时文件复制到 MediaStore（流式，不占内存）
            try {
                if (Build.VERSION.SDK_INT < 29) {
                    result.error("unsupported", "保存到下载目录需要 Android 10 以上", null);
                    return;
                }
                File src = new File(srcPath2);
                // An absent or zero-length source is rejected before any MediaStore row exists, so
                // no empty entry is created.
                if (!src.exists() || src.length() == 0L) {
                    result.error("save_failed", "源文件不存在或为空", null);
                    return;
                }
                String safe2 = Pattern.compile("[\\\\/:*?\"<>|]").matcher(name2).replaceAll("_");
                ContentValues values2 = new ContentValues();
                values2.put("_display_name", safe2);
                values2.put("mime_type", "application/octet-stream");
                values2.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/Wrensong");
                values2.put("is_pending", 1);
                Uri uri2 = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values2);
                if (uri2 == null) {
                    throw new IllegalStateException("MediaStore insert failed");
                }
                OutputStream out2 = activity.getContentResolver().openOutputStream(uri2);
                try {
                    FileInputStream in = new FileInputStream(src);
                    try {
                        // Copies through a 524288-byte (512 KiB) buffer per read.
                        ByteStreamsKt.copyTo(in, out2, 524288);
                    } catch (Throwable t) {
                        // Only the input is closed here; the outer handler then closes the output
                        // and deletes the pending row.
                        CloseableKt.closeFinally(in, t);
                        throw t;
                    }
                    in.close();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(out2, t);
                    activity.getContentResolver().delete(uri2, null, null);
                    throw t;
                }
                out2.close();
                values2.clear();
                values2.put("is_pending", 0);
                activity.getContentResolver().update(uri2, values2, null, null);
                result.success(safe2);
                return;
            } catch (Exception e2) {
                String m2 = e2.getMessage();
                if (m2 == null) {
                    m2 = "unknown";
                }
                result.error("save_failed", m2, null);
                return;
            }
        }
        // Reached only when the method is neither save nor savePath.
        result.notImplemented();
    }
}
