/*
 * Recomputes the locale from the latest profile and config, once both flows have emitted, and
 * republishes it via localeChangeCoroutine.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.domain.AppEventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import to.telnetor.android.utils.AppLocale

private suspend fun positionSyncCoroutine(appEventBus: AppEventBus) {
    combine(
        appEventBus.profileRepository.profileFlow,
        appEventBus.configInteractor.configFlow
    ) { profile, config ->
        appEventBus.resolveLocale(profile, config)
    }.collectLatest { it: AppLocale ->
        localeChangeCoroutine(appEventBus, it)
    }
}
