/*
 * Builds the PIN row as a lambda run inside BoxWithConstraints, which supplies maxWidth for
 * spreading size cells of 48.dp evenly. Each cell's text and marker come from pin, and a tap
 * anywhere in the row focuses the input and asks for the keyboard.
 */
package to.telnetor.android.ui.login.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import to.telnetor.android.ui.components.Spacer

/**
 * Содержимое поля ввода пин-кода: [size] ячеек шириной 48.dp, распределённых по всей доступной ширине.
 * Нажатие на строку переводит фокус в поле ввода и показывает клавиатуру.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun pinCodeViewContent(
    size: Int,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    pin: TextFieldValue,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val dpSize = 48.dp
    val spaceBetween = (maxWidth - dpSize * size) / (size - 1)
    val interactionSource = remember { MutableInteractionSource() }
    val onClick: () -> Unit = remember(focusRequester, keyboardController) {
        {
            // Focus moves first, then the keyboard is requested; with a null controller only focus
            // moves.
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
    ) {
        val text = pin.text
        // Ячейка с индексом, равным длине введённого текста, — текущая позиция ввода
        val cursorIndex = text.length
        // Spacers go only between cells, so size - 1 gaps match the divisor of spaceBetween;
        // maxWidth 300.dp and size 4 give (300 - 192) / 3 = 36.dp.
        for (index in 0 until size) {
            if (index > 0) {
                Spacer(spaceBetween)
            }
            // When text already holds size characters, no cell matches cursorIndex.
            PinCodeCell(
                dpSize,
                if (index < text.length) text[index].toString() else "",
                index == cursorIndex
            )
        }
    }
}
