/*
 * Answers platform-channel calls for MainActivity, the channel being chosen by kind. Kind 0 hands
 * out the stored share referrer once, kind 1 offers window, settings, battery and storage
 * operations, and any other kind passes the call to MainActivity.handleBridgeCall. In kinds 0 and
 * 1 each branch replies once through result, by success, error or notImplemented, and then
 * returns; unknown method names get notImplemented.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import top.bribevo.wrensong.MainActivity;

public final class MainActivityMethodHandler implements BridgeCallHandler {
    public final int kind;
    public final MainActivity activity;

    public MainActivityMethodHandler(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(ChannelCall call, BridgeReply result) throws IOException, NoSuchAlgorithmException {
        switch (kind) {
            case 0:
                String pendingReferrer = MainActivity.referrerHost;
                call.getClass();
                String methodName = call.method;
                // takeShareReferrer reads and then clears the static referrerHost, so a second
                // call replies null until the field is set again.
                if (methodName.equals("takeShareReferrer")) {
                    String referrerPackage = MainActivity.referrerHost;
                    MainActivity.referrerHost = null;
                    // Null or empty means no referrer and the reply is null, not an error;
                    // otherwise the reply maps pkg to the package name and sig to the string
                    // signatureOf returns for it.
                    if (referrerPackage != null && referrerPackage.length() != 0) {
                        String signature = PackageSignatures.signatureOf(this.activity, referrerPackage);
                        Map map = MapsKt.mapOf(new Pair("pkg", referrerPackage), new Pair("sig", signature));
                        ((BridgeReply) result).success(map);
                        return;
                    }
                    ((BridgeReply) result).success(null);
                    return;
                } else {
                    ((BridgeReply) result).notImplemented();
                    return;
                }
            case 1:
                String currentReferrer = MainActivity.referrerHost;
                call.getClass();
                String name = call.method;
                if (name.equals("set")) {
                    // Only a Boolean true under "on" sets the window flag; false, null or any
                    // other value clears it. The reply is true either way.
                    if (Intrinsics.areEqual(call.argument("on"), Boolean.TRUE)) {
                        this.activity.getWindow().setFlags(8192, 8192);
                    } else {
                        this.activity.getWindow().clearFlags(8192);
                    }
                    ((BridgeReply) result).success(Boolean.TRUE);
                    return;
                } else if (name.equals("openAutoStart")) {
                    // Candidates are tried in list order, so the first pair whose activity starts
                    // without throwing decides the reply.
                    List candidates = CollectionsKt.listOf(new Pair("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), new Pair("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), new Pair("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"), new Pair("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"), new Pair("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"), new Pair("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"), new Pair("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    Iterator it = candidates.iterator();
                    // Try each vendor's auto-start screen until one opens.
                    while (it.hasNext()) {
                        Pair candidate = (Pair) it.next();
                        String packageName = (String) candidate.getFirst();
                        String className = (String) candidate.getSecond();
                        // A missing or blocked activity surfaces as an exception from
                        // startActivity; it is swallowed so the next pair is tried and no reply is
                        // sent yet.
                        try {
                            Intent intent = new Intent().setClassName(packageName, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.activity.startActivity(intent);
                            ((BridgeReply) result).success(Boolean.TRUE);
                            return;
                        } catch (Exception e) {
                        }
                    }

                    // Reached only when every candidate threw; falls back to this app's details
                    // screen, and only a failure here is reported, as open_failed with the
                    // exception message or "unknown".
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                        ((BridgeReply) result).success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        String str = message != null ? message : "unknown";
                        ((BridgeReply) result).error("open_failed", str, null);
                        return;
                    }
                } else if (name.equals("batteryExempt")) {
                    Object systemService = this.activity.getSystemService("power");
                    // Throws NullPointerException if the power service is unavailable, before the
                    // cast is used.
                    systemService.getClass();
                    // Already exempt: replies true without opening any screen.
                    if (((PowerManager) systemService).isIgnoringBatteryOptimizations(this.activity.getPackageName())) {
                        ((BridgeReply) result).success(Boolean.TRUE);
                        return;
                    }

                    try {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + this.activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                        ((BridgeReply) result).success(Boolean.FALSE);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        String str = message != null ? message : "unknown";
                        ((BridgeReply) result).error("open_failed", str, null);
                        return;
                    }
                } else if (name.equals("openAppDetail")) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                        ((BridgeReply) result).success(Boolean.TRUE);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        String str = message != null ? message : "unknown";
                        ((BridgeReply) result).error("open_failed", str, null);
                        return;
                    }
                } else if (name.equals("storageStats")) {
                    try {
                        // Sizes are in bytes for the filesystem holding the data directory; for
                        // example a 64 GB volume with 12 GB free replies {total: 64000000000,
                        // avail: 12000000000}.
                        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                        Map map = MapsKt.mapOf(new Pair("total", Long.valueOf(statFs.getTotalBytes())), new Pair("avail", Long.valueOf(statFs.getAvailableBytes())));
                        ((BridgeReply) result).success(map);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        String str = message != null ? message : "unknown";
                        ((BridgeReply) result).error("stats_failed", str, null);
                        return;
                    }
                } else {
                    ((BridgeReply) result).notImplemented();
                    return;
                }
            default:
                MainActivity.handleBridgeCall(this.activity, call, (BridgeReply) result);
                return;
        }
    }
}
