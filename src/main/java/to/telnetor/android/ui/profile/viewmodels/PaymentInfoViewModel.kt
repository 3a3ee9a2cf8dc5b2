/*
 * Shows a list of payment entries plus two flags, all empty or false at start, using the auth
 * session as a ProfileRepository. Construction launches PaymentInfoCollectJob and
 * PaymentInfoRefreshJob on the main dispatcher, and each gets this view model. Each Delete event
 * launches PaymentInfoSubmitJob with the entry it carries, and loadJob keeps only the most recent
 * one.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.lifecycle.viewModelScope
import bus.EventDispatcher
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getAuthSession
import helpers.getEventDispatcher
import app.profile.coroutines.PaymentInfoCollectJob
import app.profile.coroutines.PaymentInfoRefreshJob
import app.profile.coroutines.PaymentInfoSubmitJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.profile.ProfileRepository
import concurrency.AppSchedulers
import app.state.Delete
import app.state.PaymentInfoState
import to.telnetor.android.ui.BaseViewModel

class PaymentInfoViewModel : BaseViewModel(), EventHandler<Any?> {
    private val profileStore: ProfileRepository = getAuthSession()
    private val eventChannel: EventDispatcher = getEventDispatcher()
    private val state = MutableStateFlow(PaymentInfoState(emptyList(), false, false))
    val stateFlow: StateFlow<PaymentInfoState> = state
    private var loadJob: Job? = null

    init {
        // Both start-up jobs share the main dispatcher, so they interleave only at their
        // suspension points.
        val dispatcher = AppSchedulers.mainDispatcher
        viewModelScope.launch(dispatcher, block = PaymentInfoCollectJob(this, null))
        viewModelScope.launch(dispatcher, block = PaymentInfoRefreshJob(this, null))
    }

    override fun onEvent(event: Any?) {
        // Unchecked cast: any event that is not a Delete throws ClassCastException.
        handleEvent(event as Delete)
    }

    fun handleEvent(id: Delete) {
        when (id) {
            is Delete -> {
                // The entry from the event is passed unchanged to the submit job together with
                // this view model.
                val paymentInfoId = id.paymentInfo
                // A new delete runs alongside one still running, so every delete keeps going.
                loadJob = viewModelScope.launch(
                    AppSchedulers.mainDispatcher,
                    block = PaymentInfoSubmitJob(this, paymentInfoId, null)
                )
            }
        }
    }
}
