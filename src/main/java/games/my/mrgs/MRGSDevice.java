package games.my.mrgs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.DialogCallback;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * Device, network and account info. The instance always comes from getInstance. Methods that take
 * a callback deliver their result through it rather than returning a value.
 */
public abstract class MRGSDevice {

    public abstract String getPlatform();

    public abstract String getCountry();

    public abstract String getLanguage();

    public abstract String getAndroidId();

    public abstract String getAdvertisingId();

    public abstract boolean isAdvertisingIdSet();

    public abstract void retrieveGoogleAdvertisingId(AdvertisingIdCallback callback);

    public abstract void getAdvertisingId(Context context, AdvertisingIdCallback callback);

    public abstract boolean hasVendorId();

    public abstract void getVendorId(Context context, OnVendorIdCallback callback);

    public abstract String getMacAddressWiFi();

    public abstract String getMacAddressWiFiMD5();

    /* Device info */
    public abstract void getOpenUDID(CallbackOpenUDID callback);

    /**
     * Provides the hardware device serial number.
     *
     * @return hardware device serial number as string
     */
    public abstract String getBuildSerial();

    public abstract String getModel();

    public abstract String getName();

    public abstract String getSystemName();

    public abstract String getSystemVersion();

    public abstract String getCarrier();

    public abstract String getHwMemoryUse();

    /**
     * Provides a string with the hardware memory capacity.
     *
     * @return hardware maximal memory capacity as string
     */
    public abstract String getHwMemoryMax();

    public abstract String getTimeZone();

    /**
     * Tells if current device is rooted.
     *
     * @return true if some rooting artifacts found on current device
     */
    public abstract boolean isRooted();

    /**
     * Opens Application Info page for current application.
     *
     * @param context Context to open Application Settings Activity
     */
    public abstract void openApplicationDetailsSettings(Context context);

    public abstract float getScreenDpiX();

    public abstract float getScreenDpiY();

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract int getStatusBarHeight();

    public abstract int getApplicationWidth();

    public abstract int getApplicationHeight();

    public abstract float getScreenScaleDensity();

    /* Network info */
    public abstract int getReachability();

    // Google Account logic
    public abstract void getGoogleAccountAsync(Activity activity, MRGSGoogleAccountListener listener);

    /**
     * Lazily created singleton instance.
     */
    public volatile static DialogCallback instance;

    /**
     * Double-checked locking. The outer check avoids the lock once the instance exists. The inner
     * check stops two threads that both passed the outer check from each creating an instance.
     * Because the field is volatile, other threads see a fully constructed object.
     */
    public static MRGSDevice getInstance() {
        if (instance == null) {
            synchronized (MRGSDevice.class) {
                if (instance == null) {
                    instance = new DialogCallback();
                }
            }
        }
        return instance;
    }

    // UserInfo retrieve dictionary
    public abstract void getSendDictionary(@NonNull Callback callback);

    /**
     * Requests geo IP info.
     *
     * @param callback - {@link BiConsumer} instance with success and error callback
     */
    public abstract void getGeoIpInfo(@NonNull BiConsumer<MRGSGeoIpInfo, MRGSError> callback);

    public interface MRGSGoogleAccountListener {
        void onGoogleAccountReceived(String account);
    }

    public interface AdvertisingIdCallback {

        void onSuccess(String id);

        void onFailure(Exception e);
    }

    public interface OnVendorIdCallback {

        void onSuccess(String id);

        void onFailure(Exception e);
    }

    public interface CallbackOpenUDID {
        // callback with result
        void result(String udid);
    }

    public interface Callback {
        /**
         * Implementations pass a non-null value.
         */
        void callback(@NonNull Object value);
    }
}
