package states

/**
 * The message the account settings screen shows (AccountSettingsViewModel.state): [Loading] at
 * start, app.state.MessageState after a save or a failed avatar pick, app.state.NoMessage once shown.
 */
abstract class AccountSettingsState

object Loading : AccountSettingsState()
