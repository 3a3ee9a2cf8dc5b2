package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend fun RootViewModel.rootViewModelObserver() {
    // With kind 0, every router event is cast to RootEvent.
    router.events.collect(RootEventCollector(this, 0))
}
