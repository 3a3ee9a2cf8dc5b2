package app.cyvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.ui.cyvilia.screen.CyviLiaViewModel;

public final class CyviLiaLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CyviLiaViewModel viewModel;

   public CyviLiaLoadContinuation(CyviLiaViewModel viewModel, ContinuationImpl continuation) {
      super(continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this frame as resumed, so loadPageUrl reuses it
      // instead of wrapping it again.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.loadPageUrl(this);
   }
}
