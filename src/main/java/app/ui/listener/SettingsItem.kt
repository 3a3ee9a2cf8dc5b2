package app.ui.listener

/**
 * The adapter sets this listener on its row at every bind.
 */
data class SettingsItem(val text: String, val onClickListener: PopupDismissClickListener)
