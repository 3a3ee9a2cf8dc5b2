/*
 * Turns an Open event into a request for a support auth code, then exposes the result to the UI as
 * a one-shot effect. While the request runs, a loading flag is raised and kept up at least until
 * the minimum-delay timer's wait returns. Loading and effect are StateFlows that the UI collects.
 * After acting on Open, the UI calls onEffectInvoked to put the effect back to Idle. A new Open
 * cancels any request still in flight. A failed request sends an error alert through the root
 * interactor and sets no effect.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope

import games.my.mrgs.support.MRGSMyGamesSupportWidgetPage

import app.ui.helpers.AppHelpers

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import dimens.EventHandler

import supportmrgs.SupportMrgsEffect
import supportmrgs.SupportMrgsEvent
import supportmrgs.SupportMrgsLoadingState

import to.telnetor.android.domain.interactors.RootInteractor
import to.telnetor.android.domain.interactors.SupportInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.root.viewmodels.RootEvent
import app.common.state.MinDelayTimer
import to.telnetor.mobile.R

class SupportMrgsViewModel : BaseViewModel(), EventHandler<SupportMrgsEvent> {
    private val supportInteractor: SupportInteractor = AppHelpers.getSupportInteractor()
    private val rootInteractor: RootInteractor = AppHelpers.getAppHolder().rootInteractor

    private val loadingState = MutableStateFlow(SupportMrgsLoadingState(false))
    val loading: StateFlow<SupportMrgsLoadingState> = loadingState

    private val effectState = MutableStateFlow<SupportMrgsEffect>(SupportMrgsEffect.Idle)
    val effect: StateFlow<SupportMrgsEffect> = effectState

    private var openSupportJob: Job? = null

    override fun onEvent(event: SupportMrgsEvent) = handleEvent(event)

    fun handleEvent(event: SupportMrgsEvent) {
        // Only Open events are handled; every other event type is ignored.
        if (event !is SupportMrgsEvent.Open) return

        // A null path opens the HOME page; otherwise a ticket page is built from the path.
        val page = event.path
            ?.let { MRGSMyGamesSupportWidgetPage.makeTicketPath(it) }
            ?: MRGSMyGamesSupportWidgetPage.HOME

        // Cancelling the earlier job keeps an older, slower request from overwriting loading or
        // effect after a newer one.
        openSupportJob?.cancel()
        openSupportJob = viewModelScope.launch {
            val minLoading = MinDelayTimer()

            loadingState.value = SupportMrgsLoadingState(isLoading = true)

            val result = supportInteractor.getMyGamesSupportCode()

            // The loading flag is cleared only after the minimum-delay wait returns.
            minLoading.awaitMinDelay()

            loadingState.value = SupportMrgsLoadingState(isLoading = false)

            // isSuccess and isFailure are exclusive, so exactly one of these two branches runs.
            if (result.isSuccess) {
                effectState.value = SupportMrgsEffect.Open(
                    authCode = result.getOrThrow(),
                    page = page
                )
            }
            if (result.isFailure) {
                val alertMessage = AppHelpers.getApplication().getString(R.string.alert_error)
                rootInteractor.emitEvent(RootEvent.Alert(alertMessage, fromApi = true))
            }
        }
    }

    fun onEffectInvoked() {
        // Setting Idle makes the next Open differ from the current value, so the StateFlow emits
        // it even if its code and page repeat.
        viewModelScope.launch {
            effectState.value = SupportMrgsEffect.Idle
        }
    }
}
