package app.access2

import app.donation.pricing.DonationViewModel
import androidx.compose.runtime.mutableStateOf
import ui.datepicker.DateTimePickerState

/**
 * Bundles the editor, its dispatcher and two flags; the change tracker reports through the same
 * editedAccess dispatcher.
 */
class AccessEditorState(val accessEditor: DonationViewModel, val editedAccess: () -> Unit) {

    val changeTracker = DateTimePickerState(onChanged = editedAccess)

    val hasFocus = mutableStateOf(false)

    val isLocked = mutableStateOf(false)
}
