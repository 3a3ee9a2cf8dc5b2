/*
 * Display state of one subscriber status option in the filter, with a helper that copies it with
 * only the selection changed.
 */
package subscribers

import app.events4.SubscriberStatus

data class StatusViewState(val status: SubscriberStatus, val title: String, val isSelected: Boolean) {
    companion object {
        fun withSelected(state: StatusViewState, isSelected: Boolean): StatusViewState {
            return StatusViewState(
                state.status,
                state.title,
                isSelected
            )
        }
    }
}
