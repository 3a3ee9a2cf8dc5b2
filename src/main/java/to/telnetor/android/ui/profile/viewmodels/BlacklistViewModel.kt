package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import blacklist.BlacklistEvent
import blacklist.Reload
import app.theme3.UnblockClick
import common.DataLoading
import dimens.EventHandler
import helpers.getUserInteractor
import app.profile.coroutines.BlacklistBlockJob
import app.profile.coroutines.BlacklistLoadJob
import app.profile.coroutines.BlacklistObserveJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("BlacklistScreen")
class BlacklistViewModel : BaseViewModel(), EventHandler {
    private val blacklistInteractor: VideoCacheRepository = getUserInteractor()
    private val state = MutableStateFlow<Any>(DataLoading)
    val stateFlow = state.asStateFlow()
    private var loadJob: Job? = null

    init {
        // Observation runs for the view model's whole lifetime. Reload then starts the first load
        // separately.
        viewModelScope.launch(AppSchedulers.defaultDispatcher, block = BlacklistObserveJob(this, null))
        reload()
    }

    override fun onEvent(event: Any?) {
        // Events of any other type throw ClassCastException.
        handleEvent(event as BlacklistEvent)
    }

    fun handleEvent(event: BlacklistEvent) {
        when (event) {
            is Reload -> reload()
            is UnblockClick -> viewModelScope.launch(
                AppSchedulers.mainDispatcher,
                block = BlacklistBlockJob(this, event, null)
            )
        }
    }

    private fun reload() {
        // The previous load is cancelled first, so an older load cannot finish after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(AppSchedulers.mainDispatcher, block = BlacklistLoadJob(this, null))
    }

}
