/*
 * Lets a WebView in the support screen pick files to upload. Both the older single-Uri
 * openFileChooser entry points and onShowFileChooser store their callback and open a system
 * chooser through the host fragment. The host must forward the chooser result to onActivityResult
 * with request code 10276. That method answers whichever callback is pending and clears it.
 */
package games.my.mrgs.support.internal.ui.support.v2;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import games.my.mrgs.MRGSLog;

class UploadFileChromeClient extends WebChromeClient {
   public ValueCallback uploadMessage;
   public ValueCallback uploadMessageArray;
   public SupportFragment host;

   /**
    * The two-argument form is the older single-Uri path; its callback gets one Uri or null.
    */
   public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      this.uploadMessage = uploadMsg;
      this.launchFileChooser();
   }

   public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      this.uploadMessage = uploadMsg;
      this.launchFileChooser();
   }

   /**
    * Without a host fragment no chooser is started.
    */
   public final void launchFileChooser() {
      if (this.host != null) {
         Intent i = new Intent("android.intent.action.GET_CONTENT");
         i.addCategory("android.intent.category.OPENABLE");
         i.setType("*/*");
         String[] mimeTypes = new String[]{"image/*", "video/*"};
         i.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
         // The chooser is started from the fragment, so its result arrives through the host, which
         // must pass it on here.
         this.host.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10276, null);
      }

   }

   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      switch (requestCode) {
         case 10276:
            // Nothing is pending, for example after a second delivery, so the result is ignored.
            if (this.uploadMessage == null && this.uploadMessageArray == null) {
               break;
            }

            Uri result = resultCode == -1 && intent != null ? intent.getData() : null;

            MRGSLog.vp("UploadFileChromeClient onActivityResult data: " + result);
            if (this.uploadMessageArray != null) {
               Uri[] results = null;
               if (resultCode == -1 && intent != null) {
                  String dataString = intent.getDataString();
                  ClipData clipData = intent.getClipData();
                  // Each item in the clip data adds one Uri, so a two-file pick gives an array of
                  // two.
                  if (clipData != null) {
                     results = new Uri[clipData.getItemCount()];

                     for(int i = 0; i < clipData.getItemCount(); ++i) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                     }
                  }

                  // When a data string is present it replaces any clip data array with a single
                  // parsed Uri. A cancelled or failed pick leaves results null.
                  if (dataString != null) {
                     results = new Uri[]{Uri.parse(dataString)};
                  }
               }

               this.uploadMessageArray.onReceiveValue(results);
               // The callback is cleared after one answer so a later request starts clean and the
               // same callback is not answered twice.
               this.uploadMessageArray = null;
            } else if (this.uploadMessage != null) {
               this.uploadMessage.onReceiveValue(result);
               this.uploadMessage = null;
            }
            break;
         default:
            return;
      }

   }

   @Override
   public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      this.uploadMessageArray = filePathCallback;
      this.launchFileChooser();
      // Returning true tells the WebView this client handles the chooser and will answer the
      // stored callback.
      return true;
   }

   public UploadFileChromeClient() {}
}
