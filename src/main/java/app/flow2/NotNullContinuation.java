/*
 * Suspend predicate that returns true when its Boolean argument is non-null, whatever its truth
 * value. invoke casts the argument, create stores it in a new instance, and invokeSuspend reads it
 * back without suspending.
 */
package app.flow2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotNullContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      NotNullContinuation lambda = new NotNullContinuation(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
       return ((NotNullContinuation) create((Boolean)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Boolean.FALSE also gives true; only null gives false.
      return ((Boolean)this.value != null);
   }

   public NotNullContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }
}
