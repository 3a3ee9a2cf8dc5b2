/*
 * Holds resume state for PlaybackController.signInWithToken: invokeSuspend saves the resumed
 * value, flags the label and re-enters signInWithToken with null and itself.
 */
package app.auth;

import app.db.query.PlaybackController;

public final class RefreshSuspendContinuation extends qa.c_2 {

   public PlaybackController cachedApi;
   public Object result;
   /**
    * Resume point consulted by the callee; here only its top bit is set.
    */
   public int label;
   public final PlaybackController api;

   public RefreshSuspendContinuation(PlaybackController api, qa.c_2 completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the callee that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.api.signInWithToken(null, this);
      // A suspended marker is handed back unchanged; a finished value is wrapped in la.v_2.
      if(outcome == pa.a_2.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return new la.v_2(outcome);
      }
   }
}
