/*
 * Collects mediator events indefinitely, clearing participants on room leave and ignoring room
 * entry.
 */
package to.telnetor.android.ui.root

suspend fun SystemMediator.observeEvents() {
    mediatorState.events.collect {
        when (it) {
            is SystemEvent.RoomEntered -> {
            }

            is SystemEvent.RoomLeft -> {
                mediatorState.clearParticipants()
            }
        }
    }
}
