/*
 * Binds and unbinds service connections. bind refuses an explicit target whose package has the
 * stopped flag set, then binds with an executor when one is given and the platform allows it;
 * unbind ignores errors the platform raises for a connection that cannot be unbound.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public final boolean bind(Context context, String tag, Intent intent, TrackedServiceConnection connection, Executor executor) {
        ComponentName component = intent.getComponent();
        // Only an explicit component can be checked; an intent without one goes straight to
        // binding.
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                if ((ContextWrappers.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // The executor overload needs API 29; with a null executor or on older releases the plain
        // overload is used with the same flags.
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            return context.bindService(intent, 4225, executor, connection);
        } else {
            return context.bindService(intent, connection, 4225);
        }
    }

    public final void unbind(Context context, TrackedServiceConnection connection) {
        // Errors while unbinding are ignored.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (NoSuchElementException e) {
        }
    }

    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
}
