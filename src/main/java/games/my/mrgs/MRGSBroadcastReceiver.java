/*
 * Handles install-referrer broadcasts. It makes sure the service has an application context, then
 * forwards the intent to an AppsFlyer receiver through reflection when that class is present, and
 * to every other receiver in the package that resolves the same action. After that it splits the
 * referrer string into key/value pairs and persists them with the raw referrer before asking the
 * service to process it. Params and the raw referrer live in two separate preference files, which
 * the static helpers read and write. A static flag skips any delivery that arrives while an
 * earlier one is still forwarding.
 */
package games.my.mrgs;

import reflection.ReflectionCall;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;

import games.my.mrgs.internal.ClassResolver;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.InternalUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.CipherUtils;
import storage.PrefsEditor;
import storage.PrefsStorage;

public class MRGSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Written by removeReferralParams into the params file; retrieveReferralParams returns every
     * entry, so this marker appears there until storeReferralParams clears the file.
     */
    public static final String PREF_DEL_FIELD = "_mrgs_removed";

    /**
     * Static, so it is shared by every instance, including those created by onVendorReceive.
     */
    public static boolean processing;

    public boolean fromVendor = false;

    /**
     * Builds a synthetic INSTALL_REFERRER intent whose referrer is "utm_source=" plus the value,
     * e.g. "abc" becomes "utm_source=abc", which onReceive parses into the pair utm_source→abc.
     */
    public static void onVendorReceive(Context context, String referrer) {
        Intent i = new Intent();
        i.setAction("com.android.vending.INSTALL_REFERRER");
        i.putExtra("referrer", "utm_source=" + referrer);
        MRGSBroadcastReceiver receiver = new MRGSBroadcastReceiver();
        receiver.fromVendor = true;
        receiver.onReceive(context, i);
    }

    public static void removeReferralParams() {
        try {
            PrefsStorage.open("ReferralParamsFile").edit().putString(PREF_DEL_FIELD, "true").apply();
        } catch (Throwable e) {
            MRGSLog.error(e);
        }
    }

    /**
     * Returns an empty string when nothing was stored or when reading fails.
     */
    public static String restoreReferer() {
        String referer = "";

        try {
            PrefsStorage prefs = PrefsStorage.open("ReferralFile");
            referer = prefs.preferences.getString("INSTALL_REFERRER", "");
        } catch (Throwable e) {
            MRGSLog.error(e);
        }
        return referer;
    }

    public static Map<String, String> retrieveReferralParams() {
        Map<String, String> params = new HashMap<>();

        SharedPreferences prefs = null;
        try {
            prefs = PrefsStorage.open("ReferralParamsFile").preferences;

            Map<String, String> data = (Map<String, String>) prefs.getAll();
            if (data != null) {
                for (String key : data.keySet()) {
                    // Each value is re-read with getString; a non-string entry makes it throw
                    // ClassCastException, which the catch logs, and the pairs collected so far are
                    // returned.
                    String value = prefs.getString(key, null);
                    if (value != null) {
                        params.put(key, value);
                    }
                }
            }
        } catch (Throwable e) {
            MRGSLog.error(e);
        }

        return params;
    }

    public static void storeReferralParams(Map<String, String> params) {
        try {
            CipherUtils.setFlag("MRGSIsRefferChecked", false);

            PrefsEditor prefs = (PrefsEditor) PrefsStorage.open("ReferralParamsFile").edit();
            // Clearing first makes the file hold exactly the new map; entries with null values are
            // left out.
            prefs.clear();

            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    prefs.putString(key, value);
                }
            }

            prefs.commit();
        } catch (Throwable e) {
            MRGSLog.error(e);
        }
    }

    public static void storeReferrer(String ref) {
        try {
            PrefsEditor prefs = (PrefsEditor) PrefsStorage.open("ReferralFile").edit();
            // Clearing keeps only the latest referrer in this file.
            prefs.clear();

            prefs.putString("INSTALL_REFERRER", ref);

            prefs.commit();
        } catch (Throwable e) {
            MRGSLog.error(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A delivery that arrives while the flag is set is dropped entirely, not queued.
        if (processing) {
            return;
        }

        processing = true;
        MRGSLog.a("MRGSBroadcastReceiver has started processing refer");

        // Fills the service context only when none is set; an Application is used as it is,
        // otherwise its application context is taken so that a shorter-lived context is not held.
        if (MRGService.getAppContext() == null) {
            if (context == null) {
                MRGSLog.error("setAppContext value is null!!!");
            } else {
                MRGServiceImpl mrgservice = (MRGServiceImpl) MRGService.getInstance();
                if (context instanceof Application) {
                    mrgservice.appContext = context;
                } else {
                    mrgservice.appContext = context.getApplicationContext();
                }
            }
        }

        this.fromVendor = false;

        // Call appsflyer receiver
        try {
            // Forwarding happens only when both the analytics module and the AppsFlyer receiver
            // class are on the classpath; any failure in this block is logged and does not stop
            // the rest of onReceive.
            if (InternalUtils.isClassAvailable("games.my.mrgs.analytics.internal.MRGSAnalyticsModule")
                    && InternalUtils.isClassAvailable("com.appsflyer.SingleInstallBroadcastReceiver")) {
                ReflectionCall appsflyerReceiver = new ReflectionCall(18);
                try {
                    appsflyerReceiver.target = ClassResolver.loadClass("com.appsflyer.SingleInstallBroadcastReceiver").newInstance();
                } catch (Exception e) {
                    MRGSLog.error("[REFLECTION] Fail to create instance of class com.appsflyer.SingleInstallBroadcastReceiver via reflection",
                            e);
                    if (InternalUtils.throwOnReflectionError) {
                        throw new RuntimeException(e);
                    }
                }
                appsflyerReceiver.invoke(new Class[]{Context.class, Intent.class}, context, intent);
            }
        } catch (Exception e) {
            MRGSLog.error("Error calling appsflyer receiver by reflection");
        }

        // Call all other receivers
        try {
            Intent i = new Intent("com.android.vending.INSTALL_REFERRER");
            // Restricting the query to the app's own package finds only this app's receivers for
            // the action.
            i.setPackage(context.getPackageName());

            PackageManager packageManager = context.getPackageManager();

            if (packageManager != null) {
                List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(i, 0);
                if (receivers != null) {
                    for (ResolveInfo r : receivers) {
                        // Skips this class and the AppsFlyer receiver, which was already called
                        // above, so neither gets the intent twice or loops back here.
                        if (r.activityInfo != null && r.activityInfo.name != null && !r.activityInfo.name.equals(MRGSBroadcastReceiver.class.getName()) && !r.activityInfo.name.equals("com.appsflyer.SingleInstallBroadcastReceiver")) {

                            String className = r.activityInfo.name;
                            if ((className != null) && (className.length() != 0)) {
                                try {
                                    Class<?> aClass = Class.forName(className);
                                    // Each receiver is created fresh through its no-arg
                                    // constructor and called synchronously with the original
                                    // intent; a failure for one is logged and the loop continues.
                                    Object receiver = aClass.newInstance();
                                    if (receiver instanceof BroadcastReceiver) {
                                        ((BroadcastReceiver) receiver).onReceive(context, intent);
                                    }
                                } catch (Exception e) {
                                    MRGSLog.error("Cannot forward INSTALL_REFERRER to receiver '" + className + "'.", e);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MRGSLog.error("Fail to load meta-data. Name not found.", e);
        }

        // Cleared here, so the parsing below is not guarded; the finally block clears it again on
        // every exit from the try, including the early returns.
        processing = false;

        try {
            try {
                // Unparcels the extras so that a malformed bundle fails here
                BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    bundle.containsKey(null);
                }
            } catch (Exception e) {
                // A bundle that fails to unparcel ends processing without storing anything.
                MRGSLog.error(e);
                return;
            }

            Map<String, String> referrerParams = new HashMap<>();
            String action = intent.getAction();

            if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
                String referrer = intent.getStringExtra("referrer");
                // An absent or empty referrer stores nothing and leaves earlier params in place.
                if ((referrer == null) || (referrer.length() == 0)) {
                    return;
                }
                MRGSLog.a("MRGSBroadcastReceiver referrer is " + referrer);

                String[] params = referrer.split("&");
                for (String aParam : params) {
                    // Limit 2 splits only at the first '=', so "a=b=c" yields a→"b=c" and "a="
                    // yields a→""; pieces without '=' are dropped, and a repeated key keeps its
                    // last value.
                    String[] parts = aParam.split("=", 2);
                    int pairLength = 2;
                    if (parts.length >= pairLength) {
                        referrerParams.put(parts[0], parts[1]);
                    }
                }

                // The whole referrer is also kept, URL-encoded as UTF-8, under raw_referrer; for
                // example "utm_source=abc" becomes "utm_source%3Dabc".
                referrerParams.put("raw_referrer", URLEncoder.encode(referrer, "utf-8"));
                // Both files are written before processReferrer is called.
                storeReferralParams(referrerParams);
                storeReferrer(referrer);

                ((MRGServiceImpl) MRGService.getInstance()).processReferrer();
            } else {
                // Any other action is ignored; only INSTALL_REFERRER is parsed.
                return;
            }
        } catch (Throwable e) {
            MRGSLog.error(e);
        } finally {
            processing = false;
        }
        MRGSLog.a("MRGSBroadcastReceiver has finished processing refer");
    }
}
