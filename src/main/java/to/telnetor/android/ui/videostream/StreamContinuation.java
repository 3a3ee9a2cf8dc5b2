/*
 * Keeps the suspended state of VideoStreamViewModel.collectStreamState. Unlike the chat-manager
 * continuations, it holds no extra locals, only result and label.
 */
package to.telnetor.android.ui.videostream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final VideoStreamViewModel this$0;

   public StreamContinuation(VideoStreamViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this object as resuming, so collectStreamState continues from label
      // instead of starting anew.
      this.label |= Integer.MIN_VALUE;
      return VideoStreamViewModel.collectStreamState(this.this$0, this);
   }
}
