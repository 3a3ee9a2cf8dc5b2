/*
 * Emits one Unit on the composer's sendEvents flow each time it runs.
 */
package app.complaint.flow

class EditorRefreshJob(val composer: MessageComposer) {
    suspend fun run() {
        this.composer.sendEvents.emit(Unit)
    }
}
