/*
 * Draws the content for one of seven fixed button or text slots, each identified by a private
 * integer index. Callers pick a companion instance and call Content inside a composable, passing
 * that slot's receiver. Five slots draw a single icon or text element, and two draw an image, a
 * spacer and a title label in sequence. Only the reactions count slot reads the receiver.
 */
package app.post.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.spacer.HorizontalSpacer

class ComposableSlotContent private constructor(private val index: Int) {
    companion object {
        val ICON_BUTTON: ComposableSlotContent = ComposableSlotContent(0)
        val PADDED_ICON_BUTTON: ComposableSlotContent = ComposableSlotContent(1)
        val ALT_PADDED_ICON_BUTTON: ComposableSlotContent = ComposableSlotContent(2)
        val REACTIONS_COUNT_TEXT: ComposableSlotContent = ComposableSlotContent(3)
        val PLAIN_ICON_BUTTON: ComposableSlotContent = ComposableSlotContent(4)
        val TEXT_BUTTON: ComposableSlotContent = ComposableSlotContent(5)
        val DEFAULT_TEXT_BUTTON: ComposableSlotContent = ComposableSlotContent(6)
    }

    // The receiver is the button's content scope, or the reactions count text for REACTIONS_COUNT_TEXT.
    @Composable
    fun Content(receiver: Any) {
        // Dispatches on the private index. Any index outside 0 through 5 falls into the last
        // branch, which is the one DEFAULT_TEXT_BUTTON (index 6) reaches.
        when (index) {
            0 -> {
                Icon(
                    painterResource(2131233315),
                    null,
                    tint = AppTheme.colors.onBackground
                )
            }

            // Same drawable as index 0, but with 20 dp of padding around it and grey in place of
            // onBackground.
            1 -> {
                Icon(
                    painterResource(2131233315),
                    null, Modifier.padding(20.dp),
                    AppTheme.colors.grey
                )
            }

            // Same padding and grey tint as index 1, but with a different drawable.
            2 -> {
                Icon(
                    painterResource(2131233278),
                    null, Modifier.padding(20.dp),
                    AppTheme.colors.grey
                )
            }

            3 -> {
                // Requires a String receiver; any other type throws ClassCastException at this
                // cast.
                val totalReactionsCount = receiver as String
                Text(
                    totalReactionsCount,
                    style = AppTheme.typography.captionPrimary
                )
            }

            4 -> {
                Icon(
                    painterResource(2131233273),
                    null,
                    tint = AppTheme.colors.grey
                )
            }

            // The image is tinted grey and the title uses the disabled text colour. The else
            // branch draws the same drawable untinted, with a brand-coloured label from a
            // different string resource.
            5 -> {
                Image(
                    painterResource(2131233640),
                    null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.grey)
                )
                // Puts a gap of 9 between the image and its label; the else branch uses the same
                // gap.
                HorizontalSpacer(9)
                Text(
                    stringResource(2131952581),
                    color = AppTheme.textColors.disabled,
                    style = AppTheme.typography.title
                )
            }

            else -> {
                Image(
                    painterResource(2131233640),
                    null
                )
                HorizontalSpacer(9)
                Text(
                    stringResource(2131951999),
                    color = AppTheme.textColors.brand,
                    style = AppTheme.typography.title
                )
            }
        }
    }
}
