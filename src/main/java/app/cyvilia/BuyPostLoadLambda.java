/*
 * A coroutine body, run with a CoroutineScope argument, that looks up the blog and server ids for
 * the view model's post. It passes postId and the AppDatabase read from lazyPostData to
 * UiUtils.resolveBlogAndServerId and returns that value as its result.
 */
package app.cyvilia;

import app.storage3.UiUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import to.telnetor.android.data.db.AppDatabase;
import to.telnetor.android.ui.cyvilia.screen.BuyPostViewModel;

public final class BuyPostLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BuyPostViewModel viewModel;

   public BuyPostLoadLambda(BuyPostViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new BuyPostLoadLambda(this.viewModel, continuation);
   }

   public final Object invoke(Object value, Object value2) {
      // Makes a fresh instance bound to the given continuation and runs it at once; the scope
      // argument is cast but not kept.
      return ((BuyPostLoadLambda)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any lookup is made.
      ResultKt.throwOnFailure(value);
      BuyPostViewModel model = this.viewModel;
      return UiUtils.resolveBlogAndServerId(model.postId, (AppDatabase)model.lazyPostData.getValue());
   }
}
