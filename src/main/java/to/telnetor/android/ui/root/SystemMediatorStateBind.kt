/*
 * Reports every state emission of a participant to the mediator state. The cast throws
 * ClassCastException if the participant is not a VkVideoStateHolder.
 */
package to.telnetor.android.ui.root

import to.telnetor.android.ui.videoview.VkVideoStateHolder

suspend fun SystemMediatorState.bindParticipant(participant: Participant) {
    val vkParticipant = participant as VkVideoStateHolder
    vkParticipant.stateFlow.collect {
        onParticipantUpdate(vkParticipant)
    }
}
