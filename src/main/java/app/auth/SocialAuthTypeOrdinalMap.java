/*
 * Builds a table from AuthType ordinal to case numbers 1 to 5, which a switch covering five
 * sign-in types indexes directly.
 */
package app.auth;

import to.telnetor.android.ui.login.models.AuthType;

// Maps AuthType ordinals to the case numbers of a switch over AuthType.
public abstract class SocialAuthTypeOrdinalMap {

   public static final int[] $SwitchMap$to$telnetor$android$ui$login$models$AuthType;


   static {
      // Unassigned slots stay 0. FB is never set here, so mapping[FB.ordinal()] is 0 and a switch
      // on FB takes no numbered case, whereas GOOGLE yields 1.
      int[] mapping = new int[AuthType.values().length];

      // A constant absent at run time throws NoSuchFieldError, which only leaves its slot 0.
      try {
         mapping[AuthType.GOOGLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.YOUTUBE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.TWITCH.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.MAIL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         mapping[AuthType.OK.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
         ;
      }

      $SwitchMap$to$telnetor$android$ui$login$models$AuthType = mapping;
   }
}
