/*
 * Drives the blacklist screen. Its state starts as EmptyList and is exposed read-only.
 * Construction launches blacklistObserveJob on the default dispatcher and then makes the first
 * load. A Reload event restarts the load, and an UnblockClick launches blacklistBlockJob on the
 * main dispatcher with that event.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import blacklist.BlacklistEvent
import blacklist.Reload
import app.theme3.UnblockClick
import app.feed2.EmptyList
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getUserInteractor
import app.profile.coroutines.blacklistBlockJob
import app.profile.coroutines.blacklistLoadJob
import app.profile.coroutines.blacklistObserveJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("BlacklistScreen")
class BlacklistViewModel : BaseViewModel(), EventHandler<Any?> {
    internal val blacklistInteractor: VideoCacheRepository = getUserInteractor()
    internal val state = MutableStateFlow<Any>(EmptyList)
    val stateFlow = state.asStateFlow()
    private var loadJob: Job? = null

    init {
        viewModelScope.launch(AppSchedulers.defaultDispatcher, block = { blacklistObserveJob() })
        reload()
    }

    override fun onEvent(event: Any?) {
        // Unchecked cast: any event that is not a BlacklistEvent throws ClassCastException.
        handleEvent(event as BlacklistEvent)
    }

    fun handleEvent(event: BlacklistEvent) {
        // Events other than these two do nothing. Unblock jobs are not tracked, so several can run
        // at once.
        when (event) {
            is Reload -> reload()
            is UnblockClick -> viewModelScope.launch(
                AppSchedulers.mainDispatcher,
                block = { blacklistBlockJob(event) }
            )
        }
    }

    /**
     * The previous load is cancelled before a new one starts, so only the latest load job is kept
     * in loadJob.
     */
    internal fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(AppSchedulers.mainDispatcher, block = { blacklistLoadJob() })
    }

}
