/*
 * Resumes a suspended FeedPageInteractor.connect call. invokeSuspend stores the value it was
 * resumed with in result, sets the sign bit of label and calls connect again with this object as
 * its continuation. It returns the suspension marker unchanged and wraps any other value in
 * kotlin.Result.
 */
package app.coroutines3;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FeedPageInteractor interactor;

   public ConnectContinuation(FeedPageInteractor interactor, ContinuationImpl completion) {
      super(completion);
      this.interactor = interactor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.interactor.connect(0, null, null, this);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         Result boxed = new Result(result);
         return boxed;
      }
   }
}
