package to.telnetor.android.ui.post.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The heights of the panel under the comment input, written by KeyboardSpace: [attachHeight] is
 * the animated keyboard or smile panel height in pixels, [spaceHeight] the room left for the panel.
 */
class InputSheetState {
    val attachHeight = mutableStateOf(0)
    val spaceHeight = mutableStateOf<Dp>(0.dp)
}
