/*
 * Holds the paused state of BuyPostViewModel.loadPageUrl: on resume it stores the result, sets the
 * top bit of label, and calls loadPageUrl again with itself as the continuation.
 */
package app.cyvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.ui.cyvilia.screen.BuyPostViewModel;

public final class BuyPostLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final BuyPostViewModel viewModel;

   public BuyPostLoadContinuation(BuyPostViewModel viewModel, ContinuationImpl continuation) {
      super(continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.loadPageUrl(this);
   }
}
