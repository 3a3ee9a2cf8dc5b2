/*
 * Suspends while it collects the subscription status's connection state into an ActionCollector
 * built with 3 and this interactor, and returns only if that flow completes.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import app.chat2.ActionCollector

/**
 * Передаёт состояние подключения в обработчик.
 */
internal suspend fun VideoStreamPushInteractor.syncSession() {
    val sessionStateFlow = AppHelpers.getSubscriptionStatus().connectionState

    val mFeeActionCollector = ActionCollector(3, this)

    sessionStateFlow.collect(mFeeActionCollector)
}
