/*
 * Sets the root view model's complaintState to the ComplaintStateThird value.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setRootStateThird() {
    complaintState.value = ComplaintStateThird
}
