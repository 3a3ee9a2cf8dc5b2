package app.events2

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.onSubscription
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Root events sent through RootInteractor reach the view model via RootEventCollector kind 0. The
 * events are not replayed, so a build found unsupported before this collects (a cold start) is
 * taken from the config's lasting flag.
 */
internal suspend fun RootViewModel.rootViewModelObserver() {
    router.eventFlow.onSubscription { if (AppHelpers.getAppHolder().onlineConfigInteractor.unsupportedVersionFlow.value) emit(RootEvent.UpdateRequired) }.collect(RootEventCollector(this, 0))
}
