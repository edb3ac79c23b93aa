/*
 * Merges share fields from the payload JSON and same-named intent extras, where a non-empty JSON
 * value wins, and falls back to link for the type. The caller's package comes from the launching
 * package on API 34+, then from the system referrer with caller-set referrer extras stripped, then
 * from a pkg extra. Only the first two sources are passed to the signature lookup. Incoming thumb
 * and image URIs are copied by copyUriToCache, which refuses sources in this app's own data
 * directory or providers. MainActivity is started in every case, even when recording the entry
 * failed.
 */
package top.bribevo.wrensong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.PackageSignatures;

/**
 * 第三方调用入口：
 * - 从 intent extras 或 payload JSON 读取分享内容
 * - 把 thumb/image 复制到 open_share 目录，并写入 entry.json
 * - 拉起 MainActivity
 */
public final class ShareEntryActivity extends Activity {
    /**
     * Returns the JSON value when it is a non-empty string, else the fallback, else ""; e.g.
     * {"title":""} with extra title=Hi gives Hi, and no key and no extra gives "".
     */
    public static final String optStringOrDefault(JSONObject o, String k, String defaultValue) {
        String s = o.optString(k, "");
        if (s.length() > 0) {
            return s;
        }
        if (defaultValue == null) {
            return "";
        }
        return defaultValue;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything up to writing entry.json is best-effort: an exception skips the remaining
        // steps, but the finally block still launches MainActivity and finishes.
        try {
            String appId = "";
            Intent it = getIntent();
            if (it != null) {
                String id = it.getStringExtra("app_id");
                if (id == null) {
                    id = "";
                }
                appId = id;
            }
            String payload = "";
            if (it != null) {
                String p = it.getStringExtra("payload");
                if (p == null) p = "";
                payload = p;
            }
            JSONObject rawObj;
            // A blank or unparseable payload becomes an empty object, so every field then comes
            // from extras alone.
            if (StringsKt.isBlank(payload)) {
                rawObj = new JSONObject();
            } else {
                try {
                    rawObj = new JSONObject(payload);
                } catch (Exception e2) {
                    rawObj = new JSONObject();
                }
            }
            String typ = optStringOrDefault(rawObj, "type", it != null ? it.getStringExtra("type") : null);
            if (typ.length() == 0) {
                typ = "link";
            }
            String title = optStringOrDefault(rawObj, "title", it != null ? it.getStringExtra("title") : null);
            String desc = optStringOrDefault(rawObj, "desc", it != null ? it.getStringExtra("desc") : null);
            String url = optStringOrDefault(rawObj, "url", it != null ? it.getStringExtra("url") : null);
            String thumbUri = optStringOrDefault(rawObj, "thumb", it != null ? it.getStringExtra("thumb") : null);
            String imageUri = optStringOrDefault(rawObj, "image", it != null ? it.getStringExtra("image") : null);

            String host = "";
            try {
                // getLaunchedFromPackage exists only from API 34; below that host stays empty and
                // the referrer is tried next.
                String k = Build.VERSION.SDK_INT >= 34 ? getLaunchedFromPackage() : null;
                if (k == null) {
                    k = "";
                }
                host = k;
            } catch (Exception e3) { /* ignore */
            }
            if (host.length() == 0) {
                try {
                    // Only the referrer the system set counts: the caller's own referrer extras go.
                    if (it != null) {
                        it.removeExtra(Intent.EXTRA_REFERRER);
                        it.removeExtra(Intent.EXTRA_REFERRER_NAME);
                    }
                    Uri ref = getReferrer();
                    // Only android-app referrers count, and their host is the caller's package
                    // name.
                    if (ref != null && Intrinsics.areEqual(ref.getScheme(), "android-app")) {
                        String h = ref.getHost();
                        if (h == null) {
                            h = "";
                        }
                        host = h;
                    }
                } catch (Exception e4) { /* ignore */
                }
            }
            // A package the caller only names in its extras is recorded without a signature.
            String verifiedHost = host;
            // The pkg extra only fills host, written to entry.json as pkg; the signature lookup
            // still receives verifiedHost, which may be empty.
            if (host.length() == 0) {
                if (it != null) {
                    String k2 = it.getStringExtra("pkg");
                    if (k2 == null) {
                        k2 = "";
                    }
                    host = k2;
                }
            }
            // The returned value is stored as sig next to pkg.
            String pkg = PackageSignatures.signatureOf(this, verifiedHost);
            File cacheDir = new File(getFilesDir(), "open_share");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            String thumbPath = "";
            if (thumbUri.length() > 0) {
                // A refused or failed copy leaves the path empty rather than aborting the share.
                String cp = copyUriToCache(cacheDir, "thumb", thumbUri);
                if (cp != null) thumbPath = cp;
            }
            String imagePath = "";
            if (imageUri.length() > 0) {
                String cp2 = copyUriToCache(cacheDir, "share_img", imageUri);
                if (cp2 != null) imagePath = cp2;
            }
            JSONObject obj = new JSONObject();
            obj.put("app_id", appId);
            obj.put("type", typ);
            obj.put("title", title);
            obj.put("desc", desc);
            obj.put("url", url);
            obj.put("thumb", thumbPath);
            obj.put("image", imagePath);
            obj.put("pkg", host);
            obj.put("sig", pkg);
            // The raw payload is kept beside the parsed fields only when one was supplied.
            if (payload.length() > 0) {
                obj.put("payload", payload);
            }
            File out = new File(cacheDir, "entry.json");
            String json = obj.toString();
            // Each share overwrites entry.json, so only the latest entry is kept.
            FilesKt.writeText(out, json, Charsets.UTF_8);
        } catch (Exception e) { /* ignore */
        } finally {
            try {
                // Runs in finally, so MainActivity is launched whether or not the entry was
                // written.
                Intent openMain = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openMain);
            } catch (Exception e2) { /* ignore */
            }
            finish();
        }
    }

    /**
     * Copies the URI's content to prefix_<millis>.img in cacheDir and returns its absolute path;
     * it returns null when the source is refused, cannot be opened, yields zero bytes, or any step
     * throws.
     */
    public final String copyUriToCache(File cacheDir, String prefix, String uriStr) {
        try {
            Uri uri = Uri.parse(uriStr);
            // Sources inside this app's own storage are refused before anything is opened.
            if (isOwnPrivateSource(uri)) return null;
            File outFile = new File(cacheDir, prefix + "_" + System.currentTimeMillis() + ".img");
            InputStream is = getContentResolver().openInputStream(uri);
            if (is == null) return null;
            try {
                FileOutputStream fos = new FileOutputStream(outFile);
                try {
                    ByteStreamsKt.copyTo(is, fos, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(fos, t);
                    throw t;
                }
                fos.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(is, t);
                throw t;
            }
            is.close();
            // A zero-byte copy is deleted so entry.json never points at an empty file.
            if (outFile.length() == 0) {
                outFile.delete();
                return null;
            }
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * File or schemeless URIs are compared by canonical path with the app data directory, content
     * URIs by the owning provider's package, and any other scheme is allowed.
     */
    private boolean isOwnPrivateSource(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            // A missing or unresolvable path counts as private and is therefore refused.
            if (path == null) return true;
            try {
                // Canonical paths resolve .. and symbolic links; with a data dir of /d/app,
                // /d/app/files/x matches but /d/app2/x does not, because the prefix includes the
                // separator.
                String canonical = new File(path).getCanonicalPath();
                String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
                return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return true;
            }
        }
        if ("content".equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            // A content URI without an authority is refused, while one whose provider cannot be
            // resolved (info null) is allowed.
            if (authority == null) return true;
            ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
            return info != null && getPackageName().equals(info.packageName);
        }
        return false;
    }
}
