/*
 * Decides when to ask the user to rate the app, and sends ShowRateDialog through the root
 * interactor. Every change of profile or online config restarts a 10-second delayed check. The
 * check needs rateUs.maxVersion of at least 37, an authorized user, an unfinished rate alert, two
 * days since install and at least three auth counts. It then needs a rating-dependent wait since
 * the last prompt. When the prompt is shown, the show time is stored in appConfig before the event
 * goes out.
 */
package to.telnetor.android.domain.interactors

import android.app.Application
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.AppRate
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.ui.root.viewmodels.RootEvent

class RateInteractor(
    application: Application,
    val appConfig: AppConfigV1,
    private val profileInteractor: ProfileInteractor,
    private val onlineConfigInteractor: OnlineConfigRepository,
    private val rootInteractor: RootInteractor,
) {

    private val installDelayMs = 2 * 24 * 60 * 60 * 1000L // 2 дня
    private val zeroRatingIntervalMs = 7 * 24 * 60 * 60 * 1000L // 7 дней
    /**
     * Left-to-right math keeps 120*24*60*60 = 10,368,000 in Int. The final 1000L makes the
     * 10,368,000,000 ms result a Long, which an Int could not hold.
     */
    private val lowRatingIntervalMs = 120 * 24 * 60 * 60 * 1000L // 120 дней
    private val highRatingIntervalMs = 30 * 24 * 60 * 60 * 1000L // 30 дней

    /**
     * SupervisorJob keeps a failed check from cancelling the collector or later checks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var checkAndShowJob: Job? = null
    /**
     * While true, every check returns before reading any condition.
     */
    var rateShownThisSession: Boolean = false


    init {
        scope.launch(Dispatchers.Default) {
            combine(
                profileInteractor.profileFlow,
                onlineConfigInteractor.onlineConfigVersionFlow,
            ) { profile, config -> Pair(profile, config) }.collectLatest { combined ->
                if (Diagnostics.enabled) {
                    Log.d("[RateUs]", "Rate maxVersion: ${combined.second.rateUs.maxVersion} Supported: ${37 <= onlineConfigInteractor.onlineConfigVersionFlow.value.rateUs.maxVersion}")
                }
                // The check runs in scope, not in the collector. Because of this, collectLatest
                // alone would not stop it, and the previous job is cancelled by hand.
                checkAndShowJob?.cancel()
                checkAndShowJob = scope.launch(Dispatchers.Default) {
                    // A new profile or config emission within these 10 seconds cancels this check.
                    delay(10_000)
                    if (Diagnostics.enabled) Log.d("[RateUs]", "checkAndShow")
                    if (rateShownThisSession) {
                        return@launch
                    }
                    // An installTime of 0 fails the check, so no prompt is shown until an install
                    // time is recorded.
                    val shouldShow = true
                            && 37 <= onlineConfigInteractor.onlineConfigVersionFlow.value.rateUs.maxVersion
                            && appConfig.authorized
                            && !appConfig.appRate.rateAlertCompleted
                            && appConfig.installTime > 0 && System.currentTimeMillis() - appConfig.installTime >= installDelayMs
                            && appConfig.counters.countersAuth >= 3
                    if (shouldShow.not()) return@launch
                    // A lastShowTime of 0 means no earlier prompt, so the interval check is
                    // skipped for the first prompt.
                    if (appConfig.appRate.rateAlertLastShowTime > 0 && !appConfig.appRate.alertTimeIntervalExceeded(
                            zeroRatingIntervalMs,
                            lowRatingIntervalMs,
                            highRatingIntervalMs
                        )
                    ) return@launch
                    recordRateShown()
                }
            }
        }
    }

    private fun recordRateShown() {
        // The time is written before the dialog event, so a check restarted later sees the new
        // interval start.
        appConfig.edit().use { appConfig.appRate.rateAlertLastShowTime = System.currentTimeMillis() }
        rootInteractor.sendEventAsync(RootEvent.ShowRateDialog)
    }
}

/**
 * The wait since the last rate prompt is over: with no rating given it is [noRatingMs], after a
 * rating of 1 to 3 [lowRatingMs], after 4 or more [highRatingMs] (as RateAlertCheck rules).
 */
private fun AppRate.alertTimeIntervalExceeded(noRatingMs: Long, lowRatingMs: Long, highRatingMs: Long): Boolean {
    // For example, a last rating of 0 waits 7 days, a rating of 3 waits 120 days, and a rating of
    // 5 waits 30 days.
    val interval = when {
        rateAlertLastRating <= 0 -> noRatingMs
        rateAlertLastRating < 4 -> lowRatingMs
        else -> highRatingMs
    }
    // The comparison is strict, so a prompt exactly one interval later is still blocked.
    return System.currentTimeMillis() - rateAlertLastShowTime > interval
}
