/*
 * Feeds analyticsKt values into LoggedInEventCollector as kind 0 FeedEvents.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

internal suspend fun LoggedInRootViewModelImpl.loggedInEventsObserver() {
    analytics.analyticsKt.collect(LoggedInEventCollector(this, 0))
}
