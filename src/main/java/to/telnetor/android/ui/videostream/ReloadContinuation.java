/*
 * Keeps the suspended state of ChatMessagesManager.reset, holding L$0 across a suspension and
 * re-entering reset with itself when resumed.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
   public jc.c_2 L$0;
   public Object result;
   public int label;
   public final ChatMessagesManager this$0;

   public ReloadContinuation(ChatMessagesManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this object as resuming, so reset continues from label instead of
      // starting anew.
      this.label |= Integer.MIN_VALUE;
      return ChatMessagesManager.reset(this.this$0, this);
   }
}
