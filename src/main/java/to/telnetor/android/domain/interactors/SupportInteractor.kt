/*
 * Keeps the state of a support-request form and fetches a separate support code. Callers set input
 * with updateInput, which stores it as IdleState. send then moves the state to FieldsLoaded and
 * runs the request on a background scope, ending in SuccessResult or ErrorResult with the same
 * input. resetState either clears the state or turns the last input back into IdleState. Observers
 * read all of this through stateFlow.
 */
package to.telnetor.android.domain.interactors

import androidx.core.net.toUri
import api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.blog.model.SupportAppeal
import app.common.state.ErrorResult
import app.common.state.FieldsLoaded
import app.common.state.IdleState
import app.common.state.StateHolder
import app.common.state.SuccessResult
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.extensions.simpleCall

class SupportInteractor(
    private val profileInteractor: ProfileInteractor,
    private val api: ApiService,
    private val appConfig: AppConfigV1
) {

    private val myGamesSupportId = 77777795

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val state = MutableStateFlow<StateHolder?>(null)
    val stateFlow = state.asStateFlow()

    /**
     * A failure from simpleCall passes through unchanged, because mapCatching runs only on
     * success. A reply whose url lacks a non-blank code fails with IllegalStateException.
     */
    suspend fun getMyGamesSupportCode(): Result<String> =
        simpleCall {
            api.getMyGamesSupport(myGamesSupportId)
        }.mapCatching {
            // the support code is passed as the "code" query parameter of the returned url
            val supportCode = it.url.toUri().getQueryParameter("code")
            if (supportCode.isNullOrBlank())
                throw IllegalStateException("SupportCode is null")

            supportCode
        }

    fun resetState(keepInput: Boolean) {
        // Every state this class sets carries a SupportAppeal, which the cast relies on. For
        // example, keeping the input after an ErrorResult restores it as IdleState.
        val oldInput = if (keepInput) state.value?.value as SupportAppeal? else null
        state.value = if (oldInput != null) {
            IdleState(oldInput)
        } else {
            null
        }
    }

    fun updateInput(input: SupportAppeal) {
        state.value = IdleState(input)
    }

    fun send() {
        val oldState = state.value
        // A null state means there is no input to send, and FieldsLoaded means a request is
        // already in flight, so a repeated call is ignored rather than sent twice.
        if (oldState == null || oldState is FieldsLoaded) return

        // Idle, success and error states all hold the input, so send also proceeds from a finished
        // state.
        val input = oldState.value as SupportAppeal
        state.value = FieldsLoaded(input)

        scope.launch {
            simpleCall {
                api.sendSupportRequest(input.name, input.email, input.text)
            }.onSuccess {
                // Both outcomes keep the input, so resetState(true) can restore it afterwards.
                state.value = SuccessResult(input, Unit)
            }.onFailure {
                state.value = ErrorResult(input, it)
            }
        }
    }
}
