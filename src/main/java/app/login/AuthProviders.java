/*
 * Builds, once at class initialization, a lookup from AuthType to the LoginVariantButtonState for
 * that sign-in option. Eight states are created in a fixed order. Each one carries two integer
 * ids, the shared label style, three color providers and a name string. They go into a
 * LinkedHashMap keyed by their authType, so iterating the map follows the creation order.
 */
package app.login;

import app.theme.AppTheme;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import to.telnetor.android.ui.login.models.AuthType;

public abstract class AuthProviders {
   public static final LinkedHashMap buttonsByType;

   static {
      // All eight states share the AppTheme label style and use getProvider0 as their third color.
      // Only the two ids, the first two color providers and the name string differ from entry to
      // entry.
      LoginVariantButtonState[] buttons = new LoginVariantButtonState[]{new LoginVariantButtonState(AuthType.VK_ID, 2131233701, 2131952130, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider9(), ColorProvider.Companion.getProvider10(), ColorProvider.Companion.getProvider0(), "btn_sign_in_vkid"), new LoginVariantButtonState(AuthType.GOOGLE, 2131233356, 2131952124, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider11(), ColorProvider.Companion.getProvider12(), ColorProvider.Companion.getProvider0(), "btn_sign_in_google"), new LoginVariantButtonState(AuthType.TWITCH, 2131233688, 2131952129, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider13(), ColorProvider.Companion.getProvider14(), ColorProvider.Companion.getProvider0(), "btn_sign_in_twitch"), new LoginVariantButtonState(AuthType.MAIL, 2131233418, 2131952125, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider15(), ColorProvider.Companion.getProvider16(), ColorProvider.Companion.getProvider0(), "btn_sign_in_mail"), new LoginVariantButtonState(AuthType.OK, 2131233588, 2131952126, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider1(), ColorProvider.Companion.getProvider2(), ColorProvider.Companion.getProvider0(), "btn_sign_in_ok"), new LoginVariantButtonState(AuthType.FB, 2131233345, 2131952123, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider3(), ColorProvider.Companion.getProvider4(), ColorProvider.Companion.getProvider0(), "btn_sign_in_fb"), new LoginVariantButtonState(AuthType.YOUTUBE, 2131233714, 2131952131, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider5(), ColorProvider.Companion.getProvider6(), ColorProvider.Companion.getProvider0(), "btn_sign_in_youtube"), new LoginVariantButtonState(AuthType.PHONE, 2131233611, 2131952128, AppTheme.getTypography().getLabelStyle(), ColorProvider.Companion.getProvider7(), ColorProvider.Companion.getProvider8(), ColorProvider.Companion.getProvider0(), "btn_sign_in_phone")};
      Iterable entries = Arrays.asList(buttons);
      // collectionSizeOrDefault gives 8 here because the list has a known size. mapCapacity turns
      // that count into a table size that holds it without resizing: 8 / 0.75 + 1 truncates to 11.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
      // The result is raised to at least 16, the usual default table size, so the 11 computed for
      // eight buttons becomes 16.
      if (capacity < 16) {
         capacity = 16;
      }

      LinkedHashMap map = new LinkedHashMap(capacity);
      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         LoginVariantButtonState button = (LoginVariantButtonState)iterator.next();
         // If two states shared an authType, the later one would replace the earlier value but
         // keep the earlier insertion position.
         map.put(button.getAuthType(), button);
      }

      // The field holds the map itself, not a read-only view, so every reader shares and can
      // change this one instance.
      buttonsByType = map;
   }
}
