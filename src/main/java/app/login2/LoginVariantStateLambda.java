/*
 * Coroutine body that takes an AuthResult and passes it on. It calls E_2.y with the view model's
 * scope, the main dispatcher and a new HandleAuthRequestCoroutine built from the view model and
 * that result.
 */
package app.login2;

import ac.E_2;

import androidx.lifecycle.ViewModelKt;

import app.auth2.AuthResult;

import concurrency.AppSchedulers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel;

public final class LoginVariantStateLambda extends SuspendLambda implements Function2 {
   public Object state;
   public final LoginVariantViewModel viewModel;

   public LoginVariantStateLambda(LoginVariantViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      LoginVariantStateLambda lambda = new LoginVariantStateLambda(this.viewModel, continuation);
      // Keeps the first argument so invokeSuspend can read it as the AuthResult; invoke casts it
      // before calling create.
      lambda.state = value;
      return lambda;
   }

   public final Object invoke(Object value, Object value2) {
      return ((LoginVariantStateLambda)this.create((AuthResult)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(value);
      AuthResult result = (AuthResult)this.state;
      LoginVariantViewModel model = this.viewModel;
      E_2.y(ViewModelKt.getViewModelScope(model), AppSchedulers.mainDispatcher, null, new HandleAuthRequestCoroutine(model, result, null), 2);
      // Returns Unit as soon as E_2.y returns; nothing here waits on HandleAuthRequestCoroutine.
      return Unit.INSTANCE;
   }
}
