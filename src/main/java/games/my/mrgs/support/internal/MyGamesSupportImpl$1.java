/*
 * Receives the result of the support widget for one display request and acts on it. The captured
 * interactor, widget config, launching activity and optional consumer are fixed at construction. A
 * null error marks the interactor's work completed. A non-null error may show a localized error
 * dialog. The consumer gets the error in both cases.
 */
package games.my.mrgs.support.internal;

import android.app.Activity;
import android.app.AlertDialog;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.support.MRGSMyGamesSupportLocalization;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy;
import games.my.mrgs.utils.optional.Consumer;

import utils.StringUtils;

class MyGamesSupportImpl$1 extends UiCallbackProxy {
   public final ChatListInteractor chatListInteractor;
   public final MRGSMyGamesSupportWidgetConfig widgetConfig;
   public final Activity activity;
   public final Consumer callback;

   public MyGamesSupportImpl$1(ChatListInteractor chatListInteractor, MRGSMyGamesSupportWidgetConfig widgetConfig, Activity activity, Consumer callback) {
      this.chatListInteractor = chatListInteractor;
      this.widgetConfig = widgetConfig;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void onError(MRGSError error) {
      // A null error arrives when the result bundle carried no error message, so only that path
      // sets the shared completed flag.
      if (error == null) {
         this.chatListInteractor.completed = true;
      }

      if (error != null && this.widgetConfig.isShowErrorDialog()) {
         MRGSLog.error("f#showErrorDialog with error: " + error);
         // The dialog is only built on a live activity, because showing a dialog on a finishing or
         // destroyed activity would throw; in that case the error is only logged.
         if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            MRGSLog.error("f#showErrorDialog couldn't show dialog because activity is null or destroyed");
         } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            MRGSMyGamesSupportLocalization localization = this.widgetConfig.getLocalization();
            // Each text reads the localization again and falls back to a string resource when the
            // localization is absent or its value is empty, so a config without localization still
            // gets a complete dialog.
            builder.setTitle(localization != null && StringUtils.isNotEmpty(localization.getErrorDialogTitle()) ? localization.getErrorDialogTitle() : this.activity.getString(2131952207));
            localization = this.widgetConfig.getLocalization();
            builder.setMessage(localization != null && StringUtils.isNotEmpty(localization.getErrorDialogMessage()) ? localization.getErrorDialogMessage() : this.activity.getString(2131952207));
            localization = this.widgetConfig.getLocalization();
            builder.setPositiveButton(localization != null && StringUtils.isNotEmpty(localization.getErrorDialogButton()) ? localization.getErrorDialogButton() : this.activity.getString(2131952207), new ErrorDialogClickListener());
            builder.create().show();
         }
      }

      // The consumer is optional; when present it is told about both outcomes, receiving null when
      // there was no error.
      if (this.callback != null) {
         this.callback.accept(error);
      }

   }
}
