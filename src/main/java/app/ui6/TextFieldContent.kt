/*
 * Supplies the decoration for an outlined text field. It wraps the inner field in Material 3's
 * outlined decoration box and draws the outlined container behind it. The container uses
 * visualTransformation as its shape, minHeight as the focused border thickness and maxHeight as
 * the unfocused border thickness, and it shares the box's isError flag. The properties reach the
 * box under other parameter names, so the mapping in invoke decides what each value controls, not
 * the property names.
 */
package app.ui6

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp

class TextFieldContent(
    val value: String,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: VisualTransformation,
    val interactionSource: MutableInteractionSource,
    val singleLine: Boolean,
    val leadingIcon: @Composable (() -> Unit)?,
    val trailingIcon: @Composable (() -> Unit)?,
    val colors: TextFieldColors,
    val keyboardOptions: PaddingValues,
    val visualTransformation: Shape,
    val minHeight: Dp,
    val maxHeight: Dp,
) : (@Composable (@Composable () -> Unit) -> Unit) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // The parameters map as follows: readOnly feeds singleLine, textStyle feeds
        // visualTransformation, singleLine feeds isError, leadingIcon feeds placeholder,
        // trailingIcon feeds leadingIcon, and keyboardOptions becomes the content padding. No
        // label or trailing icon is drawn.
        OutlinedTextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = readOnly,
            visualTransformation = textStyle,
            interactionSource = interactionSource,
            isError = singleLine,
            label = null,
            placeholder = leadingIcon,
            leadingIcon = trailingIcon,
            trailingIcon = null,
            colors = colors,
            contentPadding = keyboardOptions,
            container = {
                OutlinedTextFieldDefaults.ContainerBox(
                    enabled = enabled,
                    isError = singleLine,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = visualTransformation,
                    focusedBorderThickness = minHeight,
                    unfocusedBorderThickness = maxHeight,
                )
            },
        )
    }
}
