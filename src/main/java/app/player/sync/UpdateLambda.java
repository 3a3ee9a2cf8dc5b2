/*
 * Suspend lambda that writes a captured Long under a captured PrefKey into the PrefsEditor it is
 * given, without suspending.
 */
package app.player.sync;

import kotlin.ResultKt;

import app.coroutine2.SuspendState;

import kotlin.coroutines.Continuation;

import app.prefs.PrefKey;
import app.prefs.PrefsEditor;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

public final class UpdateLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object value;
   public final PrefKey progress;
   /**
    * Value stored under progress by invokeSuspend, passed to put as given.
    */
   public final Long position;

   public UpdateLambda(PrefKey progress, Long position, Continuation completion) {
      super(2, completion);
      this.progress = progress;
      this.position = position;
   }

   /**
    * Fresh instance per call; value holds that call's editor.
    */
   public final Continuation create(Object value, Continuation completion) {
      UpdateLambda $this$create = new UpdateLambda(progress, position, completion);
      $this$create.value = value;
      return $this$create;
   }

   public Object invoke(Object value, Object object) {
      return ((UpdateLambda)create((PrefsEditor)value, (Continuation)object)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object $result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      // Rethrows a failed result before the write, so nothing is stored in that case.
      ResultKt.throwOnFailure($result);
      ((PrefsEditor)this.value).put(progress, position);
      return Unit.INSTANCE;
   }
}
