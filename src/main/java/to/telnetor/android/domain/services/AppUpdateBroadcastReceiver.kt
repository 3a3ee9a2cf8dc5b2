/*
 * Reacts to this app being reinstalled over itself by resetting the stored update-prompt fields in
 * the current config, then, for an authorized user, re-registering the push token and refreshing
 * the promo popup.
 */
package to.telnetor.android.domain.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.helpers.AppHelpers
import to.telnetor.android.core.configs.AppConfigV1
import app.parcel.AppUiHelpers

class AppUpdateBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any action other than ACTION_MY_PACKAGE_REPLACED does nothing.
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            val config: AppConfigV1 = AppHelpers.currentAppConfig
            // Reset the update prompt state after the app has been updated
            config.edit().use {
                // The last-modified value becomes current, and the timers restart from zero.
                config.appUpdate.currentLastModified = config.appUpdate.lastModified
                config.appUpdate.period = 0L
                config.appUpdate.lastShowTime = 0L
            }
            if (AppHelpers.currentAppConfig.authorized) {
                AppUiHelpers.registerFcmTokenSync()
                AppHelpers.promoInteractor.updatePromoPopup()
            }
        }
    }
}
