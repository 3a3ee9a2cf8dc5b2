/*
 * Lookup by PlaybackRate ordinal: RATE_1 gives 1 and every other constant gives 0. If RATE_1 is
 * missing, the table stays all zeros.
 */
package app.ui.listener;

import player2.PlaybackRate;

public abstract class RateTypeSwitchMapAlt {
   public static final int[] $EnumSwitchMapping$1 = new int[PlaybackRate.values().length];

   static {
      try {
         $EnumSwitchMapping$1[PlaybackRate.RATE_1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
   }
}
