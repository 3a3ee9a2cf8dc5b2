/*
 * Continuation for FeedPageInteractor.receive. On resume it keeps the incoming value in result,
 * sets the top bit of label without touching its other bits, and calls receive again, passing
 * itself. A COROUTINE_SUSPENDED answer is returned as is, and anything else is wrapped in
 * kotlin.Result.
 */
package app.coroutines3;

import app.blog.model.Offset;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public int savedIndex;
   public Offset savedOffset;
   public final FeedPageInteractor interactor;

   public ReceiveContinuation(FeedPageInteractor interactor, ContinuationImpl completion) {
      super(completion);
      this.interactor = interactor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.interactor.receive(0, null, null, null, null, null, null, this);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         Result boxed = new Result(result);
         return boxed;
      }
   }
}
