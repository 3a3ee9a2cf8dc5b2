/*
 * Click listener that forwards a tap to a PlayerSettingsPopup callback picked by the action code
 * given at construction.
 */
package app.ui.listener;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
   public final int action;
   public final PlayerSettingsPopup holder;

   public NavClickListener(PlayerSettingsPopup holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      switch (this.action) {
         case 0: {
            this.holder.onQuality.invoke(this.holder);
            break;
         }
         // Action 0 calls onQuality, and every other value falls through to onPlaybackRate. Both
         // callbacks receive the popup itself.
         default: {
            this.holder.onPlaybackRate.invoke(this.holder);
         }
      }

   }
}
