/*
 * Sets the root view model's complaintState to the ComplaintStateFourth value.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setRootStateFourth() {
    complaintState.value = ComplaintStateFourth
}
