/*
 * Continuation for the suspending FeedTagsInteractor.send. invokeSuspend saves the resumed value,
 * marks label with Integer.MIN_VALUE by a bitwise OR and re-enters send with itself as the
 * continuation.
 */
package app.coroutines3;

import app.blog.model.Offset;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FeedTagsInteractor interactor;
   public int savedIndex;
   public Offset savedOffset;

   public SendContinuation(FeedTagsInteractor interactor, ContinuationImpl completion) {
      super(completion);
      this.interactor = interactor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this.interactor.send(0, null, this);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         // Only a completed value reaches this point; it is wrapped in kotlin.Result before being
         // returned.
         Result boxed = new Result(result);
         return boxed;
      }
   }
}
