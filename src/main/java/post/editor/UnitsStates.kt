package post.editor

/** The units editor's last change, for the screen (unitsStateFlow): nothing yet. */
object UnitsIdleState

/** The units editor's last change: a text unit was inserted at the cursor. */
object TextUnitAddedState

/** The units editor's last change: picked files were inserted and are uploading. */
object PendingImage

/** The units editor's last change: the cursor moved to [position] (scroll there). */
data class CursorPosition(val position: Int)
