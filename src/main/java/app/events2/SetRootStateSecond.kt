/*
 * Sets the root view model's complaintState to the ComplaintStateSecond value.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setRootStateSecond() {
    complaintState.value = ComplaintStateSecond
}
