/*
 * Holds what the account settings screen shows: user name, description, avatar and change flags.
 */
package app.state

data class AccountSettingsViewState(
    val userName: String,
    val description: Description?,
    val avatarUrl: String?,
    val isChanges: Boolean,
    val isApplyChangesEnabled: Boolean,
)
