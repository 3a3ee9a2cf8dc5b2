package app.login;

import app.theme.AppTheme;

import app.core.DefaultValueProvider;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.P_2;

import to.telnetor.android.ui.login.models.AuthType;

/**
 * Login buttons keyed by AuthType. LinkedHashMap keeps insertion order, so iteration follows the
 * array order.
 */
public abstract class AuthProviders {
   public static final LinkedHashMap buttonsByType;

   static {
      // Array order sets button order. Each AuthType should appear only once, because a repeat
      // would replace the earlier button but keep its position.
      LoginVariantButtonState[] buttons = new LoginVariantButtonState[]{new LoginVariantButtonState(AuthType.VK_ID, 2131233701, 2131952130, AppTheme.getTypography().labelStyle, ControlsLogger.vkIdPrimary, ControlsLogger.vkIdSecondary, "btn_sign_in_vkid"), new LoginVariantButtonState(AuthType.GOOGLE, 2131233356, 2131952124, AppTheme.getTypography().labelStyle, ControlsLogger.googlePrimary, ControlsLogger.googleSecondary, new DefaultValueProvider(13), "btn_sign_in_google"), new LoginVariantButtonState(AuthType.TWITCH, 2131233688, 2131952129, AppTheme.getTypography().labelStyle, ControlsLogger.twitchPrimary, ControlsLogger.twitchSecondary, "btn_sign_in_twitch"), new LoginVariantButtonState(AuthType.MAIL, 2131233418, 2131952125, AppTheme.getTypography().labelStyle, ControlsLogger.mailPrimary, ControlsLogger.mailSecondary, "btn_sign_in_mail"), new LoginVariantButtonState(AuthType.OK, 2131233588, 2131952126, AppTheme.getTypography().labelStyle, ControlsLogger.okPrimary, ControlsLogger.okSecondary, "btn_sign_in_ok"), new LoginVariantButtonState(AuthType.FB, 2131233345, 2131952123, AppTheme.getTypography().labelStyle, ControlsLogger.fbPrimary, ControlsLogger.fbSecondary, "btn_sign_in_fb"), new LoginVariantButtonState(AuthType.YOUTUBE, 2131233714, 2131952131, AppTheme.getTypography().labelStyle, ControlsLogger.youtubePrimary, ControlsLogger.youtubeSecondary, "btn_sign_in_youtube"), new LoginVariantButtonState(AuthType.PHONE, 2131233611, 2131952128, AppTheme.getTypography().labelStyle, ControlsLogger.phonePrimary, ControlsLogger.phoneSecondary, "btn_sign_in_phone")};
      Iterable entries = kotlin.collections.A_2.i(buttons);
      int capacity = P_2.a(kotlin.collections.B_2.p(entries, 10));
      // The initial capacity never drops below 16.
      if (capacity < 16) {
         capacity = 16;
      }

      LinkedHashMap map = new LinkedHashMap(capacity);
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         LoginVariantButtonState button = (LoginVariantButtonState)iterator.next();
         // Keyed by the button's own authType, so each key always matches its value.
         map.put(button.authType, button);
      }

      buttonsByType = map;
   }
}
