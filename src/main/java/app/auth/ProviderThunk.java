/*
 * Supplies a value on demand from an AuthSession, with the kind chosen at construction deciding
 * which.
 */
package app.auth;

import app.channel.A0_2;
import app.channel.r0_2;
import app.channel.t0_2;

import kotlin.jvm.functions.Function0;

public final class ProviderThunk implements Function0 {

   public final int kind;
   public final AuthSession repository;

   public ProviderThunk(AuthSession repository, int kind) {
      this.kind = kind;
      this.repository = repository;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      // Kind 0 returns A0_2.c applied to the hasRefreshToken result.
      case 0:
         return A0_2.c(this.repository.hasRefreshToken());
      default:
         // Reads the current loginState value; it must be an r0_2 or the cast throws.
         r0_2 state = (r0_2)this.repository.loginState.getValue();
         return new t0_2(state);
      }
   }
}
