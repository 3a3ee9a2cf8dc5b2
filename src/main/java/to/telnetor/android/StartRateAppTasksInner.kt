/*
 * Runs only the PiP rate-lock task, suspending for as long as it collects.
 */
package to.telnetor.android

import to.telnetor.android.domain.interactors.RateInteractor

internal suspend fun AppStartTasksManager.startRateAppTasksInner(rateInteractor: RateInteractor) {
    lockRateAppShowWhileInPip(rateInteractor)
}
