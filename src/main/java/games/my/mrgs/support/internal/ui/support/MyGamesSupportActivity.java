/*
 * Hosts the support UI: it reads a ResultReceiver and a widget config from the "params" bundle
 * extra and refuses to start without them. It then sets up the window, builds a SupportFragment
 * with a SupportPresenter, and hands that presenter the receiver so results can flow back to the
 * caller. Any optional authentication providers found on the classpath become its credentials.
 * Startup errors go back through the same receiver under "ERROR_MESSAGE" with code 0.
 */
package games.my.mrgs.support.internal.ui.support;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import credentials.CredentialsProvider;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.ReflectionUtils;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.internal.ui.support.v2.SupportFragment;
import games.my.mrgs.support.internal.ui.support.v2.SupportPresenter;

import data.AuthCredentials;

import widget.WidgetArgs;

public class MyGamesSupportActivity extends AppCompatActivity {
   public static final int DEFAULT_CODE = 0;
   public ResultReceiver resultReceiver;
   public MRGSMyGamesSupportWidgetConfig widgetConfig;


   /**
    * The message is always logged, but it is sent only when a receiver exists, so errors raised
    * before the receiver is read reach the log alone.
    */
   public final void sendError(String errorMessage) {
      MRGSLog.vp("MyGamesSupportActivity " + errorMessage);
      if (this.resultReceiver != null) {
         Bundle message = new Bundle();
         message.putString("ERROR_MESSAGE", errorMessage);
         this.resultReceiver.send(0, message);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extra = this.getIntent().getBundleExtra("params");
      // A missing or empty bundle ends the activity at once; because resultReceiver is still null
      // then, sendError can only log.
      if (extra != null && !extra.isEmpty()) {
         this.resultReceiver = extra.getParcelable("support.callback");
         // The receiver is checked before the config so that a later config error can still be
         // reported to the caller; a missing receiver itself can only be logged.
         if (this.resultReceiver == null) {
            this.sendError("UiCallbackProxy is null.");
            this.finish();
         } else {
            this.widgetConfig = extra.getParcelable("support.widget_config");
            if (this.widgetConfig == null) {
               this.sendError("WidgetConfig is null.");
               this.finish();
            } else {
               MRGSLog.function();
               this.requestWindowFeature(1);
               this.getWindow().setSoftInputMode(16);
               // immersive fullscreen flags or the stable layout flag
               if (this.widgetConfig.isFullscreen()) {
                  this.getWindow().getDecorView().setSystemUiVisibility(5894);
               } else {
                  this.getWindow().getDecorView().setSystemUiVisibility(256);
               }

               this.setContentView(2131558503);
               SupportFragment fragment = new SupportFragment();
               MRGSDevice device = MRGSDevice.getInstance();
               AuthCredentials credentials;

               // Each provider is loaded only when its class is present, so either one can be null
               // when its authentication module is absent. Any Throwable from the reflective
               // loading falls back to credentials with both providers null instead of failing the
               // screen.
               try {
                  CredentialsProvider mrgsCredentialsProvider = ReflectionUtils.isClassPresent("games.my.mrgs.authentication.internal.CredentialsProvider")
                       ? (CredentialsProvider) ReflectionUtils.loadClass("games.my.mrgs.authentication.internal.CredentialsProvider").value
                       : null;

                  CredentialsProvider facebookCredentialsProvider = ReflectionUtils.isClassPresent("games.my.mrgs.authentication.facebook.internal.CredentialsProvider")
                       ? (CredentialsProvider) ReflectionUtils.loadClass("games.my.mrgs.authentication.facebook.internal.CredentialsProvider").value
                       : null;

                  credentials = new AuthCredentials(mrgsCredentialsProvider, facebookCredentialsProvider);
               } catch (Throwable e) {
                  credentials = new AuthCredentials(null, null);
               }

               // The presenter receives the fragment, config, device, credentials and result
               // receiver; this activity keeps no reference to it.
               new SupportPresenter(fragment, new WidgetArgs(this.widgetConfig),
                    this.widgetConfig, device, credentials, this.resultReceiver);
               FragmentManager fm = this.getSupportFragmentManager();
               FragmentTransaction ft = fm.beginTransaction();
               ft.replace(2131362102, fragment);
               // commitAllowingStateLoss lets the transaction go through even if the activity
               // state has already been saved.
               ft.commitAllowingStateLoss();
            }
         }
      } else {
         this.sendError("Extra params is null.");
         this.finish();
      }
   }
}
