/*
 * Holds resume state for PlaybackController.refreshProfile: invokeSuspend saves the resumed value,
 * flags the label and calls refreshProfile again with itself as the only argument.
 */
package app.auth;

import app.db.query.PlaybackController;

public final class LoadSuspendContinuation extends qa.c_2 {

   public PlaybackController cachedApi;
   public Object result;
   /**
    * Resume point read by the callee; invokeSuspend only sets its top bit.
    */
   public int label;
   public final PlaybackController api;

   public LoadSuspendContinuation(PlaybackController api, qa.c_2 completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the callee that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.api.refreshProfile(this);
      // Suspension is propagated unchanged; a finished result is wrapped in la.v_2.
      if(outcome == pa.a_2.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return new la.v_2(outcome);
      }
   }
}
