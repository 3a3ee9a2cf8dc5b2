package app.hooks

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Hook points of the chat input's attachments (written from AttachFilesAction): [onAttached] tells the
 * observers of [attached] that picked files were added to an input.
 */
object AttachmentHooks {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val attached: SharedFlow<Unit> get() = events

    fun onAttached() {
        events.tryEmit(Unit)
    }
}
