/*
 * Suspend predicate that reports whether its argument, cast to ItemState, is non-null. invoke goes
 * through create, which stores the value in a new instance. It then calls invokeSuspend with Unit,
 * which does not suspend, so the boxed Boolean comes back directly.
 */
package app.flow2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HasValueContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      HasValueContinuation lambda = new HasValueContinuation(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
       // The cast throws for a non-null argument that is not an ItemState. A null argument passes
       // and leads to false.
       return ((HasValueContinuation) create((ItemState)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return ((ItemState)this.value != null);
   }

   public HasValueContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }
}
