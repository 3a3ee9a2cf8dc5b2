package app.garralix

import kotlinx.coroutines.flow.MutableSharedFlow

/** Events of the post editor that other screens listen to. */
object PostEditorEvents {

    /** Emitted once a new post (not an edit of an existing one) is published. */
    val newPostPublished = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
