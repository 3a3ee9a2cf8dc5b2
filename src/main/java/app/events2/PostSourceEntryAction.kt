/*
 * Casts the event to Donate, which throws ClassCastException for any other type, and publishes its
 * two ids as a DonateEffect.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend inline fun RootViewModel.postSourceEntryAction(event: RootEvent) {
    val donateEvent = event as Donate
    complaintState.value = DonateEffect(donateEvent.blogServerId, donateEvent.postNumId)
}
