/*
 * Continuation for FeedPageInteractor.fetch. Each resume saves the incoming value, ORs the sign
 * bit into label while leaving its lower bits as they were, and re-enters fetch with itself as the
 * continuation.
 */
package app.coroutines3;

import app.blog.model.Offset;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public String savedString;
   public Offset savedOffset;
   public int savedIndex;
   public final FeedPageInteractor interactor;

   public FetchContinuation(FeedPageInteractor interactor, ContinuationImpl completion) {
      super(completion);
      this.interactor = interactor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.interactor.fetch(null, 0, null, null, null, null, null, null, this);
      // COROUTINE_SUSPENDED is passed through so the caller sees that fetch has not finished; any
      // other value is boxed in kotlin.Result.
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         Result boxed = new Result(result);
         return boxed;
      }
   }
}
