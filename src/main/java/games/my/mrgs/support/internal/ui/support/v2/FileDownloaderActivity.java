/*
 * Downloads a file through the system DownloadManager, getting storage write permission first when
 * needed. onCreate checks the "data" bundle for a url and widget config. Then it either starts the
 * download at once or goes through a permission path: a rationale dialog, a direct request, or a
 * settings dialog. Which one is chosen depends on the rationale check and a
 * "permissionRationaleShowed" flag kept in the "permissions" SharedPreferences. The permission and
 * activity results re-enter through onRequestPermissionsResult and onActivityResult, and every
 * path ends in startDownload or finish.
 */
package games.my.mrgs.support.internal.ui.support.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.support.MRGSMyGamesSupportLocalization;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

import data.DownloadConstants;

import permissions.PermissionUtils;

import utils.StringUtils;

public class FileDownloaderActivity extends Activity {
   public static final int DEFAULT_CODE = 0;
   public String url;
   public MRGSMyGamesSupportWidgetConfig widgetConfig;

   /**
    * Requests with code 1002, which onRequestPermissionsResult matches. When the permission is
    * already held it does nothing, and the activity neither downloads nor finishes from here.
    */
   public final void requestStoragePermission() {
      if (!PermissionUtils.hasStoragePermission(this)) {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
      }

   }

   /**
    * Reads the "data" extra again rather than a stored copy; the url must already be set by
    * onCreate.
    */
   public final void startDownload() {
      Bundle data = this.getIntent().getParcelableExtra("data");
      if (data == null) {
         this.finish();
      } else {
         // Missing MIME type and user agent become empty strings, while contentDisposition may
         // stay null for the file name guess.
         String mimetype = data.getString("mimeType", "");
         String userAgent = data.getString("userAgent", "");
         String contentDisposition = data.getString("contentDisposition");
         Uri source = Uri.parse(this.url);
         DownloadManager.Request request = new DownloadManager.Request(source);
         request.setMimeType(mimetype);
         request.addRequestHeader("User-Agent", userAgent);
         // The WebView cookies for this url are passed along so downloads that need the session
         // cookies still work outside the WebView.
         request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(this.url));
         request.setDescription("Downloading file...");
         // The guessed name is used both as the notification title and as the file name inside the
         // public Downloads directory, so the two always match.
         String fileName = URLUtil.guessFileName(this.url, contentDisposition, mimetype);
         request.setTitle(fileName);
         request.allowScanningByMediaScanner();
         request.setNotificationVisibility(1);
         request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

         ((DownloadManager)this.getSystemService("download")).enqueue(request);

         // The broadcast identifies the file by the url's last path segment; a url ending in
         // "/files/report.pdf" gives "report.pdf". The broadcast is sent right after enqueueing,
         // before the download finishes, and the activity then closes.
         String fileId = source.getLastPathSegment();
         int flags = DownloadConstants.DEFAULT_FLAGS;
         Intent intent = new Intent("games.my.mrgs.support.action.DOWNLOAD_START");
         intent.putExtra("file_id", fileId);
         this.sendBroadcast(intent);
         this.finish();
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Code 1009 leads on to the runtime request only when the result code is -1; any other
      // result ends the activity.
      if (requestCode == 1009) {
         if (resultCode == -1) {
            this.requestStoragePermission();
         } else {
            this.finish();
         }
      } else if (requestCode == 1011) {
         if (resultCode == -1 && PermissionUtils.hasStoragePermission(this)) {
            this.startDownload();
         } else {
            this.finish();
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      Bundle bundle = intent.getParcelableExtra("data");
      // Each required input (bundle, url, widget config) ends the activity when missing, logging
      // which one failed.
      if (bundle == null) {
         MRGSLog.vp("FileDownloaderActivity Bundle is null");
         this.finish();
      } else {
         this.url = bundle.getString("url");
         if (TextUtils.isEmpty(this.url)) {
            MRGSLog.vp("FileDownloaderActivity Url cannot be null or empty");
            this.finish();
         } else {
            this.widgetConfig = bundle.getParcelable("widgetConfig");
            if (this.widgetConfig == null) {
               MRGSLog.vp("FileDownloaderActivity WidgetConfig is null.");
               this.finish();
            } else {
               // Permission is only sought on API levels below 29 and only when it is not already
               // held; otherwise the download starts directly.
               if (Build.VERSION.SDK_INT < 29 && !PermissionUtils.hasStoragePermission(this)) {
                  if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                     // The flag is written as soon as the rationale is shown. A later launch where
                     // the system no longer offers a rationale can then tell this case apart from
                     // a first request.
                     SharedPreferences preferences = this.getSharedPreferences("permissions", 0);
                     SharedPreferences.Editor editor = preferences.edit();
                     editor.putBoolean("permissionRationaleShowed", true);
                     editor.apply();
                     AlertDialog.Builder builder = new AlertDialog.Builder(this);
                     MRGSMyGamesSupportLocalization localization = this.widgetConfig.getLocalization();
                     String title = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionRationaleTitle()) ? localization.getWritePermissionRationaleTitle() : this.getString(2131952215);
                     localization = this.widgetConfig.getLocalization();
                     String message = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionRationaleMessage()) ? localization.getWritePermissionRationaleMessage() : this.getString(2131952214);
                     localization = this.widgetConfig.getLocalization();
                     String okButton = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionRationaleOkButton()) ? localization.getWritePermissionRationaleOkButton() : this.getString(2131952208);
                     localization = this.widgetConfig.getLocalization();
                     String cancelButton = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionRationaleCancelButton()) ? localization.getWritePermissionRationaleCancelButton() : this.getString(2131952204);
                     // Positive and negative buttons get RationaleClickListener variants 0 and 1,
                     // and cancelling gets DialogCancelListener variant 0.
                     builder.setTitle(title).setMessage(message).setCancelable(true).setPositiveButton(okButton, new RationaleClickListener(this, 0)).setNegativeButton(cancelButton, new RationaleClickListener(this, 1)).setOnCancelListener(new DialogCancelListener(0, this));
                     AlertDialog dialog = builder.create();
                     // Touches outside are ignored, so the dialog is closed only through its
                     // buttons or the cancel listener.
                     dialog.setCanceledOnTouchOutside(false);
                     dialog.show();
                  } else {
                     // No rationale is offered here. On a first request the flag is unset, so the
                     // permission is asked for directly.
                     SharedPreferences preferences = this.getSharedPreferences("permissions", 0);
                     boolean permissionRationaleShowed = preferences.getBoolean("permissionRationaleShowed", false);
                     // With the flag set, a rationale was shown earlier but is no longer offered,
                     // so the settings dialog (variants 2 and 3 with cancel variant 1) is shown
                     // instead of a request.
                     if (!permissionRationaleShowed) {
                        this.requestStoragePermission();
                     } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        MRGSMyGamesSupportLocalization localization = this.widgetConfig.getLocalization();
                        String title = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionSettingsTitle()) ? localization.getWritePermissionSettingsTitle() : this.getString(2131952217);
                        localization = this.widgetConfig.getLocalization();
                        String message = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionSettingsMessage()) ? localization.getWritePermissionSettingsMessage() : this.getString(2131952216);
                        localization = this.widgetConfig.getLocalization();
                        String okButton = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionSettingsSettingsButton()) ? localization.getWritePermissionSettingsSettingsButton() : this.getString(2131952209);
                        localization = this.widgetConfig.getLocalization();
                        String cancelButton = localization != null && StringUtils.isNotEmpty(localization.getWritePermissionSettingsCancelButton()) ? localization.getWritePermissionSettingsCancelButton() : this.getString(2131952204);
                        builder.setTitle(title).setMessage(message).setCancelable(true).setPositiveButton(okButton, new RationaleClickListener(this, 2)).setNegativeButton(cancelButton, new RationaleClickListener(this, 3)).setOnCancelListener(new DialogCancelListener(1, this));
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                     }
                  }
               } else {
                  // Reached on API 29 and above, or when the permission is already held.
                  this.startDownload();
               }

            }
         }
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The download starts only when exactly one result came back and it equals 0; anything else,
      // including an empty result array, ends the activity.
      if (requestCode == 1002) {
         if (grantResults.length == 1 && grantResults[0] == 0) {
            this.startDownload();
         } else {
            this.finish();
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }
}
