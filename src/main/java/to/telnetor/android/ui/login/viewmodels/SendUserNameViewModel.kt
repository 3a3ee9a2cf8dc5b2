/*
 * Each text change is checked against DEFAULT_RANGE. Text longer than its last bound is dropped.
 * Text shorter than its first bound shows the hint with a true second argument and turns sending
 * off. A send locks the screen while changeName runs. On success it posts Success to the effect
 * channel, and it unlocks once the job completes.
 */
package to.telnetor.android.ui.login.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.feed2.ProgressRanges.DEFAULT_RANGE
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.login.screens.SendUserNameAction
import to.telnetor.android.ui.login.screens.SendUserNameEffect
import to.telnetor.android.ui.login.screens.SendUserNameState

/**
 * The name a new user must give after signing in (SendUserNameScreen). The name is saved to the
 * profile (ProfileInteractor.changeName); once saved, the screen opens the main graph.
 */
class SendUserNameViewModel : BaseViewModel() {

    private val userSession = AppHelpers.session()

    /**
     * The hint names both bounds; with a false second argument it is the state for an empty name
     * or one of allowed length.
     */
    private val initialState = SendUserNameState.Error(
        message = AppHelpers.app().getString(
            R.string.send_user_name_min_max_length,
            DEFAULT_RANGE.first,
            DEFAULT_RANGE.last
        ),
        false
    )

    // Description shown while the name is shorter than the allowed minimum
    private val stateFlow by lazy(LazyThreadSafetyMode.NONE) {
        // Same message as initialState; only the second argument differs.
        SendUserNameState.Error(message = initialState.message, true)
    }

    private val mutableState = mutableStateOf(
        SendUserNameState(
            TextFieldValue(),
            initialState,
            false,
            false
        )
    )

    /** What the screen shows. */
    val state: State<SendUserNameState> = mutableState

    private var uiState: SendUserNameState
        get() = mutableState.value
        set(value) {
            mutableState.value = value
        }

    private val eventChannel = Channel<SendUserNameEffect>(Channel.CONFLATED)
    val effects = eventChannel.receiveAsFlow()

    fun onAction(action: SendUserNameAction) {
        when (action) {
            SendUserNameAction.SendClick -> {
                viewModelScope.launch {
                    // isLocked stays true until invokeOnCompletion runs, whether changeName
                    // succeeded, failed or the scope was cancelled.
                    uiState = uiState.copy(isLocked = true)
                    userSession.changeName(uiState.text.text).onSuccess {
                        // The channel is CONFLATED, so send never suspends, and only the newest
                        // effect waits if nothing is collecting.
                        eventChannel.send(SendUserNameEffect.Success)
                    }
                }.invokeOnCompletion {
                    uiState = uiState.copy(isLocked = false)
                }
            }
            is SendUserNameAction.TextChanged -> {
                val newField = action.value
                // Input past DEFAULT_RANGE.last is ignored, and the state keeps the previous
                // field, so the extra character never shows.
                if (isValidLength(newField.text)) {
                    // With a range of 3..20, "ab" (length 2) is too short, while "" (length 0) is
                    // not too short but is blank.
                    val tooShort = newField.text.length in 1 until DEFAULT_RANGE.first
                    // "   " passes the length check but is blank, so sending stays off.
                    uiState = uiState.copy(
                        text = newField,
                        error = if (tooShort) stateFlow else initialState,
                        isSendEnabled = !newField.text.isBlank() && !tooShort
                    )
                }
            }
        }
    }

    private fun isValidLength(text: String) =
        text.length <= DEFAULT_RANGE.last
}
