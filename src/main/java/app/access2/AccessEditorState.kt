package app.access2

import app.callbacks2.DispatchFunction
import app.donation.pricing.DonationViewModel
import runtime.ComposableLambdas
import ui.datepicker.DateTimePickerState

/**
 * Bundles the editor, its dispatcher and two flags; the change tracker reports through the same
 * onChanged dispatcher.
 */
class AccessEditorState(val accessEditor: DonationViewModel, val onChanged: DispatchFunction) {

    val changeTracker = DateTimePickerState(onChanged = onChanged)

    val hasFocus = ComposableLambdas.mutableStateOf(false)

    val isLocked = ComposableLambdas.mutableStateOf(false)
}
