package to.telnetor.android.ui.login.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import common.DEFAULT_RANGE
import core.ServiceLocator
import dimens.EventHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.country.Description
import loginscreen.NameChanged
import app.country.SendUserNameCallbacks
import app.country.SendUserNameUiState
import loginscreen.Submit
import to.telnetor.android.R
import to.telnetor.android.ui.BaseViewModel

class SendUserNameViewModel : BaseViewModel(), EventHandler<SendUserNameCallbacks> {

    private val userSession = ServiceLocator.profileRepository()
    private val router = ServiceLocator.resourceAccessor()
    /**
     * The neutral hint, showing the minimum and maximum name length from DEFAULT_RANGE.
     */
    private val initialState = Description(
        message = ServiceLocator.app().getString(
            R.string.send_user_name_min_max_length,
            DEFAULT_RANGE.first,
            DEFAULT_RANGE.last
        ),
        false
    )

    // Description shown while the name is shorter than the allowed minimum
    private val stateFlow by lazy(LazyThreadSafetyMode.NONE) {
        Description(message = initialState.message, true)
    }
    var uiState by mutableStateOf(
        SendUserNameUiState(
            TextFieldValue(),
            initialState,
            false,
            false
        )
    )
        private set

    /**
     * CONFLATED keeps only the latest unread event; earlier ones are dropped.
     */
    private val eventChannel = Channel<Any>(Channel.CONFLATED)
    val eventFlow = eventChannel.receiveAsFlow()

    override fun handleEvent(event: SendUserNameCallbacks) {
        when (event) {
            Submit -> {
                viewModelScope.launch {
                    uiState = uiState.copy(isSendInProgress = true)
                    userSession.updateUserName(uiState.nameField.text)
                }.invokeOnCompletion {
                    uiState = uiState.copy(isSendInProgress = false)
                }
            }
            is NameChanged -> {
                val newField = event.value
                // An edit longer than DEFAULT_RANGE.last is dropped, so the field keeps its
                // previous text.
                if (isValidLength(newField.text)) {
                    // Empty text does not count as too short: it shows the neutral hint, while
                    // isBlank still blocks sending.
                    val tooShort = newField.text.length in 1 until DEFAULT_RANGE.first
                    uiState = uiState.copy(
                        nameField = newField,
                        description = if (tooShort) stateFlow else initialState,
                        canSend = !newField.text.isBlank() && !tooShort
                    )
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun isValidLength(text: String) =
        text.length <= DEFAULT_RANGE.last
}
