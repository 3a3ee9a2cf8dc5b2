/*
 * Turns ResultReceiver results from the support activity into an onError call on the main thread.
 * A bundle whose "ERROR_MESSAGE" is empty or missing becomes a null error.
 */
package games.my.mrgs.support.internal.ui.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSError;

import utils.StringUtils;
import utils.ThreadUtils;

public abstract class UiCallbackProxy extends ResultReceiver {
   public static final int DEFAULT_CODE = 0;

   public UiCallbackProxy() {
      super(new Handler(Looper.getMainLooper()));
   }

   @Override
   public final void onReceiveResult(int resultCode, Bundle resultData) {
      String errorMessage = resultData.getString("ERROR_MESSAGE");
      // A non-empty message becomes an MRGSError with code 1020, for example "WidgetConfig is
      // null." becomes code 1020 with that text. A missing or empty message yields null.
      MRGSError error = StringUtils.isNotEmpty(errorMessage) ? new MRGSError(1020, errorMessage) : null;
      ThreadUtils.runOnMainThread(() -> onError(error));
   }

   public abstract void onError(MRGSError error);
}
