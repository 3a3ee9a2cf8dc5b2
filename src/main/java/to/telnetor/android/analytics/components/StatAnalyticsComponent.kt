/*
 * Sends an analytics event for the current user on a background coroutine in the app scope; userId
 * is read on the caller's thread before launching.
 */
package to.telnetor.android.analytics.components

import androidx.compose.animation.e0_2

import dispatchers.AppDispatchers

import events.AnalyticsEvent

import kotlinx.coroutines.launch

class StatAnalyticsComponent {

    fun sendEvent(event: AnalyticsEvent) {
        val userId = e0_2.c().userId
        val platform = e0_2.b()
        platform.appScope.launch(AppDispatchers.background) {
            e0_2.J().send(event, userId)
        }
    }
}
