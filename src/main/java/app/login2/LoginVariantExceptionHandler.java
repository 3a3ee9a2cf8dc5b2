/*
 * Coroutine context element keyed by y_2.a. Its W method takes a Throwable and records it in the
 * view model's variantsState as an ErrorResult.
 */
package app.login2;

import ac.y_2;
import ac.z_2;

import app.feed2.ErrorResult;
import app.login.LoginVariantScreenViewState;

import app.channel.N0_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel;

public final class LoginVariantExceptionHandler extends AbstractCoroutineContextElement implements z_2 {
   public final LoginVariantViewModel viewModel;

   public LoginVariantExceptionHandler(LoginVariantViewModel viewModel) {
      super(y_2.a);
      this.viewModel = viewModel;
   }

   @Override
   public final void W(Throwable error, CoroutineContext context) {
      N0_2 variantsState = this.viewModel.variantsState;
      Object value;
      // Retries with a fresh copy of the current value until l returns true, so the copy is always
      // built from the latest state.
      while (!variantsState.l(value = variantsState.getValue(), LoginVariantScreenViewState.copy((LoginVariantScreenViewState)value, null, new ErrorResult(error), null, 5))) {
      }
   }
}
