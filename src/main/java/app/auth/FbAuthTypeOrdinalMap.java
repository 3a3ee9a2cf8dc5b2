package app.auth;

import to.telnetor.android.ui.login.models.AuthType;

// Maps AuthType ordinals to the case numbers of a switch over AuthType.
public abstract class FbAuthTypeOrdinalMap {

   public static final int[] $SwitchMap$to$telnetor$android$ui$login$models$AuthType;


   static {
      // Only FB gets case 1; every other constant maps to 0, the default branch.
      int[] mapping = new int[AuthType.values().length];

      try {
         mapping[AuthType.FB.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      $SwitchMap$to$telnetor$android$ui$login$models$AuthType = mapping;
   }
}
