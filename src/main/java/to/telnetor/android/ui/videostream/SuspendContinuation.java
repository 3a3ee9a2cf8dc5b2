/*
 * Keeps the suspended state of ChatMessagesManager.findMessageIndex, holding J$0 and L$0 across a
 * suspension and re-entering that method with itself when resumed.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
   public long J$0;
   public jc.c_2 L$0;
   public Object result;
   public int label;
   public final ChatMessagesManager this$0;

   public SuspendContinuation(ChatMessagesManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this object as resuming, so findMessageIndex continues from label
      // instead of starting anew.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.findMessageIndex(0L, this);
   }
}
