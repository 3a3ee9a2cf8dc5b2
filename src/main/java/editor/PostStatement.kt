package editor

import app.posteditor.state.PostAction

/**
 * Where the post editor stands before editing: [DraftLoading] while the draft is looked up,
 * [ProgressEvent] when the post to edit already has a local draft with a server id (its local id).
 */
sealed class PostStatement

object DraftLoading : PostStatement()

data class ProgressEvent(val draftId: Long) : PostStatement()

/** Adds a poll to the post (the view model saves the draft with the poll editor's state). */
object FirstEvent : PostAction()

/** Publishes the draft (or saves the changes of a published post). */
object SecondEvent : PostAction()
