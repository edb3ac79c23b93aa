/*
 * Holds one Android Context. It is built only through the static factory, since the constructor is
 * private.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps a context; its context gives the PackageManager.
 */
public final class ContextWrappers {
    public final Context context;

    private ContextWrappers(Context context) {
        this.context = context;
    }

    public static ContextWrappers of(Context context) {
        return new ContextWrappers(context);
    }
}
