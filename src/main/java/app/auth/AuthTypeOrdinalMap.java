/*
 * Fills, once during class initialisation, a table from AuthType ordinal to case numbers 1 to 6,
 * which a switch indexes directly.
 */
package app.auth;

import to.telnetor.android.ui.login.models.AuthType;

// Maps AuthType ordinals to the case numbers of a switch over AuthType.
public abstract class AuthTypeOrdinalMap {

   public static final int[] $SwitchMap$to$telnetor$android$ui$login$models$AuthType;


   static {
      // Sized by the run-time constant count, so every ordinal is a valid index; unassigned slots
      // stay 0 and match no case.
      int[] mapping = new int[AuthType.values().length];

      // A constant missing at run time throws NoSuchFieldError, which only leaves its slot 0
      // instead of failing initialisation.
      try {
         mapping[AuthType.MAIL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.OK.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.GOOGLE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.YOUTUBE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.FB.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.TWITCH.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
         ;
      }

      $SwitchMap$to$telnetor$android$ui$login$models$AuthType = mapping;
   }
}
