/*
 * One Function0 class that serves several bodies chosen by kind. arg is cast to whatever the
 * chosen body needs.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * kind picks the body: 10 opens the Flutter plugin's preferences file, whose keys carry the
 * "flutter." prefix.
 */
public final class IndexedLambda implements Function0<Object> {
    public final int kind;
    public final Object arg;

    public IndexedLambda(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        // Only kind 10 has a body. Any other kind throws IllegalArgumentException when invoked,
        // not when constructed.
        switch (kind) {
            case 10:
                // arg must be a Context here, or the cast throws ClassCastException.
                return ((Context) arg).getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            default:
                throw new IllegalArgumentException("no body for kind " + kind);
        }
    }
}
