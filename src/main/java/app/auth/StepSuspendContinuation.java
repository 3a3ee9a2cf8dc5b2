/*
 * Holds resume state for PlaybackController.updateRequireNameAfterLogin, re-entering it with false
 * and itself as continuation.
 */
package app.auth;

import app.db.query.PlaybackController;

public final class StepSuspendContinuation extends qa.c_2 {

   public boolean flag;
   public Object result;
   public int label;
   public final PlaybackController api;

   public StepSuspendContinuation(PlaybackController api, qa.c_2 completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the callee that it is being resumed
      this.label |= Integer.MIN_VALUE;
      // The callee's result, including any suspended marker, is returned as is without wrapping.
      return this.api.updateRequireNameAfterLogin(false, this);
   }
}
