/*
 * Carries resume state for AuthSession.loginWithOAuth: invokeSuspend stores the resumed value,
 * flags the label, and re-enters loginWithOAuth with null and itself.
 */
package app.auth;

public final class UserSuspendContinuation extends qa.c_2 {

   public Object result;
   public int label;
   public final AuthSession repository;

   public UserSuspendContinuation(AuthSession repository, qa.c_2 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the callee that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.repository.loginWithOAuth(null, this);
      // The suspended marker returns as is; other outcomes are wrapped in la.v_2.
      if(outcome == pa.a_2.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         return new la.v_2(outcome);
      }
   }
}
