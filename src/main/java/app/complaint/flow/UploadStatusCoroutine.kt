/*
 * Marks the composer uploaded only when every file is SUCCESS, signals the send listeners, then
 * makes the caller wait one second.
 */
package app.complaint.flow

import status.RequestStatus
import kotlinx.coroutines.delay
import to.telnetor.android.data.db.entities.UploadFileEntity

internal class UploadStatusCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun invoke(data: List<UploadFileEntity>) {

        // An empty list counts as all successful.
        val allSuccess = data.all { it.state == RequestStatus.SUCCESS }

        flows.mutableState.value = flows.mutableState.value
            .copy(uploaded = allSuccess)

        flows.sendEvents.emit(Unit)
        delay(1000)
    }
}
