/*
 * On click, hands the stored PlaybackRate to the SwitchLambda and then dismisses the popup's
 * window.
 */
package app.ui.listener;

import android.view.View;
import android.widget.PopupWindow;

import app.donates.SwitchLambda;
import player2.PlaybackRate;
import app.popup.PopupHolder;

public final class PopupDismissClickListener implements View.OnClickListener {
   public final SwitchLambda sheet;
   public final PlaybackRate rateType;
   public final PopupHolder popup;

   public PopupDismissClickListener(SwitchLambda sheet, PlaybackRate rateType, PopupHolder popup) {
      this.sheet = sheet;
      this.rateType = rateType;
      this.popup = popup;
   }

   @Override
   public final void onClick(View v) {
      // The callback runs before the dismiss. A null window is skipped, so the rate is still
      // delivered when the holder has no window.
      this.sheet.invoke(this.rateType);
      PopupWindow window = (PopupWindow)this.popup.window;
      if (window != null) {
         window.dismiss();
      }

   }
}
