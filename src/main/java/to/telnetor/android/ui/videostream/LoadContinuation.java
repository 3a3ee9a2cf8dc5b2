/*
 * Keeps the suspended state of ChatMessagesManager.load, holding the long J$0 and the object L$0
 * across a suspension and re-entering load with itself when resumed.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public long J$0;
   public jc.c_2 L$0;
   public Object result;
   public int label;
   public final ChatMessagesManager this$0;

   public LoadContinuation(ChatMessagesManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this object as resuming, so load continues from label instead of
      // starting anew.
      this.label |= Integer.MIN_VALUE;
      return ChatMessagesManager.load(this.this$0, 0L, this);
   }
}
