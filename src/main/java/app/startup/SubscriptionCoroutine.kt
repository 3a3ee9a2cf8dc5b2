/*
 * Feeds the app state observer's source into a FastSpeedHintController built from the interactor.
 * run suspends for as long as that collection lasts.
 */
package app.startup

import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.OnlineConfigRepository

internal class SubscriptionCoroutine(
    private val interactor: OnlineConfigRepository,
) {
    suspend fun run() {
        val observer = AppHelpers.appStateObserver
        val collector = FastSpeedHintController(interactor = interactor, 0)
        observer.source.collect(collector)

    }
}
