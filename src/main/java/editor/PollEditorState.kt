package editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import answers.PollOption
import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent
import ui.datepicker.InputDateState

/**
 * What the poll editor shows: the question ([title]), its answer [options] (2 to 10), the switches
 * and the expiration moment held by [dateState].
 */
class PollEditorState(val dateState: MutableState<InputDateState>) {
    private val question = PollOption()

    /** A new poll starts with the two answers it needs at least. */
    val options = mutableStateListOf(PollOption(), PollOption())
    val canAddOption = mutableStateOf(true)
    val canDeleteOption = mutableStateOf(false)
    val selected = mutableStateOf(false)
    val multipleAnswersEnabled = mutableStateOf(false)
    val expirationPeriodEnabled = mutableStateOf(false)
    val subtitle: MutableState<ContentRenderer> = mutableStateOf(EmptyContent)

    fun title(): PollOption = question
}
