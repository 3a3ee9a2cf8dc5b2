/*
 * Holds resume state for PlaybackController.loginWithCredentials: invokeSuspend saves the resumed
 * value, flags the label and re-enters loginWithCredentials with four nulls and itself.
 */
package app.auth;

import app.db.query.PlaybackController;

public final class SubmitSuspendContinuation extends qa.c_2 {

   public PlaybackController cachedApi;
   public Object result;
   /**
    * Resume point read by the callee; invokeSuspend only sets its top bit.
    */
   public int label;
   public final PlaybackController api;

   public SubmitSuspendContinuation(PlaybackController api, qa.c_2 completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the callee that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.api.loginWithCredentials(null, null, null, null, this);
      // A suspended marker passes straight back; any other outcome is wrapped in la.v_2.
      if(outcome == pa.a_2.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return new la.v_2(outcome);
      }
   }
}
