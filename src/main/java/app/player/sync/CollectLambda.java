/*
 * Suspend lambda that hands the PrefsEditor it receives to a stored callback and finishes without
 * suspending.
 */
package app.player.sync;

import kotlin.ResultKt;

import app.coroutine2.SuspendState;

import kotlin.coroutines.Continuation;

import app.prefs.PrefsEditor;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

public final class CollectLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object item;
   public final kotlin.jvm.functions.Function1 collector;

   public CollectLambda(kotlin.jvm.functions.Function1 collectorx, Continuation completion) {
      super(2, completion);
      this.collector = collectorx;
   }

   /**
    * Each call makes a fresh instance sharing the collector, so item belongs to one run only.
    */
   public final Continuation create(Object value, Continuation completion) {
      CollectLambda $this$create = new CollectLambda(collector, completion);
      $this$create.item = value;
      return $this$create;
   }

   public Object invoke(Object value, Object object) {
      // Casts the argument to PrefsEditor, so any other type throws ClassCastException before the
      // collector runs.
      return ((CollectLambda)create((PrefsEditor)value, (Continuation)object)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result is a failure; invoke passes Unit, which is not one.
      ResultKt.throwOnFailure($result);
      PrefsEditor item = (PrefsEditor)this.item;
      this.collector.invoke(item);
      return Unit.INSTANCE;
   }
}
