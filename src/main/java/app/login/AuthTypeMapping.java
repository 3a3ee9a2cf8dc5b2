/*
 * Maps AuthType constants by ordinal to case numbers 1 to 5 for switching on an AuthType. Types
 * left out, such as VK_ID, FB and PHONE, keep 0.
 */
package app.login;

import to.telnetor.android.ui.login.models.AuthType;

public abstract class AuthTypeMapping {
   public static final int[] $SwitchMap$to$telnetor$android$ui$login$models$AuthType;

   static {
      int[] map = new int[AuthType.values().length];
      try {
         // Each assignment catches NoSuchFieldError, so a constant that is absent from AuthType at
         // run time leaves its slot at 0 instead of failing class initialization.
         map[AuthType.TWITCH.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AuthType.OK.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AuthType.MAIL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AuthType.GOOGLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AuthType.YOUTUBE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$to$telnetor$android$ui$login$models$AuthType = map;
   }
}
