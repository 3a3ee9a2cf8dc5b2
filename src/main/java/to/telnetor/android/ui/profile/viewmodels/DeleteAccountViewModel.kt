/*
 * Drives the account deletion screen on top of the app's ProfileStateHolder. uiState is Compose
 * state whose first field is true unless the holder is already DeletionScheduled, and construction
 * launches DeleteAccountJob with this view model. Events depend on order: Init creates a pending
 * q_2 for this view model, Toggle and Confirm act only while it exists, and Confirm clears it
 * afterwards. Refresh reloads the profile in the holder's own scope.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.q_2
import deletion.Confirm
import deletion.ConfirmationState
import deletion.DeleteAccountEvent
import deleteaccount.DeleteAccountUiState
import deletion.Init
import deletion.Refresh
import deletion.Toggle
import dimens.EventHandler
import app.ui.helpers.AppHelpers.getApplicationInstance
import app.profile.coroutines.DeleteAccountJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import to.telnetor.android.domain.interactors.DeletionIdle
import to.telnetor.android.domain.interactors.DeletionScheduled
import to.telnetor.android.domain.interactors.ProfileLoadCoroutine
import to.telnetor.android.domain.interactors.ProfileStateHolder
import to.telnetor.android.domain.interactors.SkipAction
import to.telnetor.android.domain.interactors.StartupCollectorCoroutine
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("DeleteAccountScreen")
class DeleteAccountViewModel : BaseViewModel(), EventHandler<Any?> {
    private val accountInteractor: ProfileStateHolder = getApplicationInstance()
        .let { it.appHolder.accountModule.profileStateHolder() }

    /**
     * mutableStateOf makes the screen recompose whenever uiState.value is replaced; state exposes
     * it read-only.
     */
    private val uiState = mutableStateOf(
        DeleteAccountUiState(
            accountInteractor.stateFlow.value !is DeletionScheduled,
            null
        )
    )

    val state: DeleteAccountUiState
        get() = uiState.value

    /**
     * Null before Init and after Confirm; Toggle and Confirm do nothing while it is null.
     */
    private var pendingDeletion: q_2? = null

    init {
        viewModelScope.launch(block = DeleteAccountJob(this, null))
    }

    override fun onEvent(event: Any?) {
        handleEvent(event as DeleteAccountEvent)
    }

    fun handleEvent(event: DeleteAccountEvent) {
        when (event) {
            // A second Init replaces the pending object and leaves the previous one untouched.
            Init -> pendingDeletion = q_2(this)
            Confirm -> {
                // Confirm cancels the job held by the pending object, restarts the holder's
                // startup collection if the holder is DeletionIdle at that moment, and then clears
                // page.
                pendingDeletion?.let {
                    (it.b_2 as Job).cancel()
                    (it.e as DeleteAccountViewModel).let { me ->
                        val isDeletionInQueue =
                            me.accountInteractor.stateFlow.value is DeletionIdle
                        if (isDeletionInQueue) {
                            val interactor = me.accountInteractor
                            // Launched in the holder's coroutineScope on the default dispatcher,
                            // so clearing this view model does not cancel it.
                            interactor.coroutineScope.launch(
                                AppSchedulers.defaultDispatcher,
                                block = StartupCollectorCoroutine(interactor, null)
                            )
                        }
                        // Replacing the value with a copy whose page is null triggers
                        // recomposition; the other field is kept.
                        me.uiState.value = me.state.copy(page = null)
                    }
                }
                pendingDeletion = null
            }
            Toggle -> pendingDeletion?.let {
                @Suppress("UNCHECKED_CAST")
                val confirmation = it.c as MutableStateFlow<ConfirmationState>
                // The toggle takes effect only while the holder's state is SkipAction; otherwise
                // it is ignored.
                val allowed =
                    ((it.e as DeleteAccountViewModel).accountInteractor.stateFlow.value is SkipAction)
                if (allowed) {
                    with(confirmation.value) {
                        // The first and third arguments both get the negated selected value, while
                        // flag and other carry over; for example, selected = true gives
                        // ConfirmationState(false, flag, false, other).
                        val otherValue = !selected
                        confirmation.value =
                            ConfirmationState(otherValue, flag, otherValue, other)
                    }
                }
            }
            // Launched on the main dispatcher in the holder's scope, not in viewModelScope.
            Refresh -> with(accountInteractor) {
                coroutineScope.launch(AppSchedulers.mainDispatcher, block = ProfileLoadCoroutine(this@with, null))
            }
        }
    }

}
