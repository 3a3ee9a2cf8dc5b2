package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** Root events sent through RootInteractor reach the view model via RootEventCollector kind 0. */
internal suspend fun RootViewModel.rootViewModelObserver() {
    router.eventFlow.collect(RootEventCollector(this, 0))
}
