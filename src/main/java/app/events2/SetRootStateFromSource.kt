/*
 * Casts the event to ShowChangePostPinDialog, which throws for any other type, and sets
 * complaintState to a pin-dialog request for its postId.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.setRootStateFromSource(event: RootEvent) {
    val pinEvent: ShowChangePostPinDialog = event as ShowChangePostPinDialog
    complaintState.value = ShowPostPinDialogRequest(pinEvent.postId)
}
