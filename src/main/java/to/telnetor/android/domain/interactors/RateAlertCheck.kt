/*
 * Decides, ten seconds after config arrives, whether to mark the rate-us alert as shown. It
 * requires the lock counter to be zero, the store-specific max version to be at least 1212, an
 * authorized user who has not completed the rating, a known install time older than the short
 * interval, and at least three auth counts. A first showing is marked straight away. Later
 * showings wait a week, a long interval or a month depending on the last rating.
 */
package to.telnetor.android.domain.interactors

import app.storage2.Store
import app.startup.StoreDefaults
import kotlinx.coroutines.delay
import to.telnetor.android.core.configs.OnlineConfigV1

class RateAlertCheck(private val interactor: AppRateInteractor) {

    suspend operator fun invoke(result: OnlineConfigV1) {
        // Every check below reads state as it is after this delay, not when invoke was called.
        delay(10000L)

        val rateUs = result.rateUs
        val counter = interactor.lockInteractor
        val authorized = interactor.appConfig

        var enabled = AppRateInteractor.isEnabledState() && counter.counter
            .get() == 0

        if (enabled) {
            // Rustore builds compare against maxVersionRS, and Google and Huawei builds compare
            // against maxVersion.
            enabled = AppRateInteractor.isEnabledState() && 1212 <= when (StoreDefaults.store) {
                Store.Rustore -> rateUs.maxVersionRS
                Store.Google,
                Store.Huawei -> rateUs.maxVersion
            }
        }

        if (!enabled || !authorized.authorized || authorized.appRate.rateAlertCompleted) return

        val rateTime = authorized.installTime

        if (rateTime <= 0L) return

        // For example, countersAuth of 2 returns here no matter how long ago the install was.
        if (System.currentTimeMillis() - rateTime < interactor.shortIntervalMs ||
            authorized.counters.countersAuth < 3L
        ) {
            return
        }

        if (authorized.appRate.rateAlertLastShowTime <= 0L) {
            interactor.markRateAlertShown()
        } else {
            val rating = authorized.appRate

            if (rating.rateAlertLastShowTime <= 0L) {
                return
            }

            val delta: Long =
                System.currentTimeMillis() - rating.rateAlertLastShowTime
            val lastRating: Int = rating.rateAlertLastRating
            // For example, a last rating of 3 shown ten days ago passes only if ten days exceeds
            // longIntervalMs. A rating of 0 or less uses the week interval, and 4 or more uses the
            // month interval.
            if (lastRating <= 0 && delta > interactor.weekIntervalMs) {


            } else if (1 <= lastRating && lastRating < 4 && delta > interactor.longIntervalMs) {


            } else if (4 <= lastRating && delta > interactor.monthIntervalMs) {

            } else {
                return
            }

            // Reached from any of the three branches above, whose bodies are empty.
            interactor.markRateAlertShown()
        }
    }

}
