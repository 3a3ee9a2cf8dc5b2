/*
 * Pairs the latest profile with the latest online config and hands each pair to
 * onProfileOrConfigChanged. combine emits only once both flows have a value. collectLatest cancels
 * an unfinished handler when a newer pair arrives, and invoke suspends for as long as collection
 * runs.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Объединяет два потока и обрабатывает последнее полученное значение
 */
class ProfileSyncCoroutine(val owner: AppRateInteractor) {

    suspend operator fun invoke(scope: CoroutineScope) {
        combine(owner.profileInteractor.profileFlow, owner.onlineConfigInteractor.onlineConfig) { profile, config ->
            profile to config
        }.collectLatest { (profile, config) ->
            owner.onProfileOrConfigChanged(profile, config)
        }
    }
}
