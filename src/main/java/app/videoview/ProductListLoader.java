/*
 * Coroutine body that builds a map from the view's unit and returns it, or returns null when that
 * map has no entries. It never suspends and touches no shared state; its only decision is mapping
 * an empty result to null.
 */
package app.videoview;

import app.collections2.ImmutableMap;
import kotlin.coroutines.Continuation;
import app.coroutine2.SuspendState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProductListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final VideoViewState $view;

   public ProductListLoader(VideoViewState view, Continuation continuation) {
      super(2, continuation);
      this.$view = view;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (new ProductListLoader(this.$view, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ProductListLoader)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ImmutableMap entries = com.google.android.gms.internal.play_billing.G_2.H(this.$view.unit);
      ImmutableMap products;
      // An empty map becomes null, so callers test only for null to learn whether there are any
      // products; e.g. a unit yielding no entries makes the coroutine complete with null.
      if (!((kotlin.collections.j_2)entries).isEmpty()) {
         products = entries;
      } else {
         products = null;
      }

      return products;
   }
}
