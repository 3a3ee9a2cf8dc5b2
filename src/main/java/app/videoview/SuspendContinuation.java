/*
 * Continuation state for a suspending emit on a MappingCollector: on resume it saves the result,
 * marks label and calls emit again with a null value and itself.
 */
package app.videoview;

import kotlin.coroutines.Continuation;
import app.flow.MappingCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MappingCollector this$0;

   public SuspendContinuation(MappingCollector collector, Continuation continuation) {
      super(continuation);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label and keeps its lower bits unchanged.
      this.label |= -2147483648;
      return this.this$0.emit((Object)null, this);
   }
}
