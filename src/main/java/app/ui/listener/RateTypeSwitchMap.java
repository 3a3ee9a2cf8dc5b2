/*
 * Lookup by PlaybackRate ordinal: RATE_1 gives 1 and every other constant gives 0. If RATE_1 is
 * missing, the table stays all zeros.
 */
package app.ui.listener;

import player2.PlaybackRate;

public abstract class RateTypeSwitchMap {
   public static final int[] $EnumSwitchMapping$0 = new int[PlaybackRate.values().length];

   static {
      try {
         $EnumSwitchMapping$0[PlaybackRate.RATE_1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
   }
}
