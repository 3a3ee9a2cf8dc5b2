/*
 * Routes a six-argument invoke to one of several AuthApi token calls. The constructor fixes a
 * kind, and each invoke casts the first five arguments to String and the sixth to oa.c_2. It then
 * forwards them, in the same order, to the AuthApi method that kind selects and returns that
 * method's result untouched.
 */
package app.auth;

import network.api.AuthApi;

public final class AuthFunctionReference extends ya.p_2 implements xa.o {

   /**
    * Selects the target in invoke: 0 mail, 1 OK, 2 and 3 Google, 4 Facebook, any other value
    * Twitch.
    */
   public final int kind;


   /**
    * Passes arity, flags, owner, receiver, name and signature to the superclass in a different
    * order; receiver must be an AuthApi, because invoke casts it.
    */
   public AuthFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
      super(arity, flags, owner, receiver, name, signature);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
      // An argument of the wrong type fails with ClassCastException before any API call is made.
      switch(this.kind) {
      case 0: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getMailRuToken(first, second, third, fourth, fifth, continuation);
      }
      case 1: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getOkToken(first, second, third, fourth, fifth, continuation);
      }
      case 2: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getGoogleToken(first, second, third, fourth, fifth, continuation);
      }
      // Kind 3 forwards to getGoogleToken exactly as kind 2 does.
      case 3: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getGoogleToken(first, second, third, fourth, fifth, continuation);
      }
      case 4: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getFacebookToken(first, second, third, fourth, fifth, continuation);
      }
      // Covers kind 5 and every other unmatched value, including negatives.
      default: {
         String first = (String)p1;
         String second = (String)p2;
         String third = (String)p3;
         String fourth = (String)p4;
         String fifth = (String)p5;
         oa.c_2 continuation = (oa.c_2)p6;
         return ((AuthApi)this.receiver).getTwitchToken(first, second, third, fourth, fifth, continuation);
      }
      }
   }
}
