/*
 * Sets the root view model's complaintState to the ComplaintStateFirst value.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setRootStateFirst() {
    complaintState.value = ComplaintStateFirst
}
