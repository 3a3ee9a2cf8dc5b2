/*
 * Holds the paused state of LoginVariantViewModel.loadAuthToken: on resume it records the result,
 * sets the top bit of label, and calls loadAuthToken again with a null second argument and itself
 * as continuation.
 */
package app.login2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel;

public final class LoginVariantContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final LoginVariantViewModel viewModel;

   public LoginVariantContinuation(LoginVariantViewModel viewModel, ContinuationImpl continuation) {
      super(continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return LoginVariantViewModel.loadAuthToken(this.viewModel, null, this);
   }
}
