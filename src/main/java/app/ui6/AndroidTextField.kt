package app.ui6

import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange

/**
 * @param text text field value
 * @param selection selection range
 * @param changed last text change, if any
 */
data class AndroidTextField(
    val text: SpannableStringBuilder = SpannableStringBuilder(""),
    val selection: TextRange = TextRange.Zero,
    val changed: TextChange? = null
)
