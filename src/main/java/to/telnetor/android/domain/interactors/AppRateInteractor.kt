/*
 * Records when the rate alert was last shown and reports that through the root interactor. A
 * static check also maps the store default to an enabled flag.
 */
package to.telnetor.android.domain.interactors

import events.RateAlertShown
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.interactors.RootInteractor
import app.startup.StoreDefaults
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1

class AppRateInteractor(
    application: App,
    private val appConfig: AppConfigV1,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigInteractor,
    private val rootInteractor: RootInteractor,
    private val lockInteractor: LockInteractor,
) {

    companion object {
        @JvmStatic
        fun isEnabledState(): Boolean {
            // Ordinals 0 and 1 give true and 2 gives false. A null store default becomes -1, and
            // -1 or any other ordinal throws NoWhenBranchMatchedException.
            val defaultState = StoreDefaults.defaultStore
            val statusCode = defaultState?.ordinal ?: -1
            return when (statusCode) {
                0, 1 -> true
                2 -> false
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    // Intervals in milliseconds
    private val shortIntervalMs: Long = 2 * 86400000L
    /**
     * One day is 86,400,000 ms, so the field above and these three come to 2, 30, 7 and 120 days.
     */
    private val monthIntervalMs: Long = 30 * 86400000L
    private val weekIntervalMs: Long = 7 * 86400000L
    private val longIntervalMs: Long = 120 * 86400000L

    fun markRateAlertShown() {
        // The time is set inside edit().use, which closes the edit handle after the block, and
        // RateAlertShown is dispatched only after that.
        appConfig.edit().use {
            appConfig.getAppRate().setRateAlertLastShowTime(System.currentTimeMillis())
        }
        rootInteractor.dispatch(RateAlertShown)
    }
}
