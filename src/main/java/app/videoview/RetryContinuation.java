/*
 * Continuation state for a suspending invoke3 call on a ResumableAction: on resume it saves the
 * result, marks label and calls invoke3 again with itself.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.jobs.ResumableAction;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ResumableAction this$0;

   public RetryContinuation(ResumableAction action, Continuation continuation) {
      super(continuation);
      this.this$0 = action;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its lower bits as they were.
      this.label |= -2147483648;
      return this.this$0.invoke3(null, this);
   }
}
