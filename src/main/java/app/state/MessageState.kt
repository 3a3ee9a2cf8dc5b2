package app.state

import states.AccountSettingsState

/** A snackbar message of the account settings screen: [messageRes] is a string resource id. */
data class MessageState(val messageRes: Int, val isSuccess: Boolean) : AccountSettingsState()

/** The account settings screen shows no message (set after one was shown). */
object NoMessage : AccountSettingsState()
