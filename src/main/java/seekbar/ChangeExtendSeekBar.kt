package seekbar

import android.view.MotionEvent
import app.ui.post_editor.PostEditorComposables

/**
 * @property event initiated [MotionEvent]
 * @property initialY initial cursor Y position
 */
public data class ChangeExtendSeekBar(
  val event: MotionEvent,
  val initialY: Float
) : PostEditorComposables()
