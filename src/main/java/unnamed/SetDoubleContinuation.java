/*
 * Continuation that resumes a suspended SharedPreferencesApiRegistrar.setDouble call by calling it
 * again with itself.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetDoubleContinuation extends ContinuationImpl {
   public Object result;
   public int suspendState;
   public final SharedPreferencesApiRegistrar registrar;

   public SetDoubleContinuation(SharedPreferencesApiRegistrar registrar, Continuation completion) {
      super(completion);
      this.registrar = registrar;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit flags this call as a resumption, the Kotlin state-machine signal for
      // setDouble to continue from its saved step.
      this.suspendState |= Integer.MIN_VALUE;
      return this.registrar.setDouble((String)null, 0.0D, this);
   }
}
