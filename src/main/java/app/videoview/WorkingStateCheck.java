/*
 * Suspend predicate over a PlayerState that yields true for any state that is not a WorkingState,
 * and false for a WorkingState. create stores the state on a fresh instance, and invoke runs that
 * instance at once through invokeSuspend, which never suspends.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WorkingStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public WorkingStateCheck(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Always built with arity 2, matching the two arguments invoke takes.
      WorkingStateCheck check = new WorkingStateCheck(2, continuation);
      check.value = value;
      return check;
   }

   @Override
   public final Object invoke(Object state, Object continuation) {
      return ((WorkingStateCheck)this.create((PlayerState)state, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // A null state is not an instance of WorkingState, so null also yields true.
      return !((PlayerState)this.value instanceof WorkingState);
   }
}
