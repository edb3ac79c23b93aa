// Stand-in for the Flutter shared-preferences plugin: only setDouble, which suspends while it writes.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.SetDoubleContinuation;

public final class SharedPreferencesApiRegistrar {
    public final SharedPreferences preferences;

    public SharedPreferencesApiRegistrar(Context context) {
        preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /** Stores value under key, read back by Double.parseDouble; returns the suspended marker while it writes. */
    public Object setDouble(String key, double value, Continuation completion) {
        SetDoubleContinuation frame;
        if (completion instanceof SetDoubleContinuation
                && (((SetDoubleContinuation) completion).suspendState & Integer.MIN_VALUE) != 0) {
            frame = (SetDoubleContinuation) completion;
            frame.suspendState -= Integer.MIN_VALUE;
        } else {
            frame = new SetDoubleContinuation(this, completion);
        }
        switch (frame.suspendState) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.suspendState = 1;
                Object written = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) ->
                        preferences.edit().putString(key, Double.toString(value)).commit(), frame);
                if (written == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return written;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
