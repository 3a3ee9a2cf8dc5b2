/*
 * Draws a fixed-height, rounded pill that shows badgeText and animates from the old text to the
 * new one whenever it changes, followed by optional extra row content. Height, background colour
 * and padding are taken as given and centred content is laid out in a single row.
 */
package app.chat.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.Dimens

class ChangeBadgeTextContent(
    val size: Dp,
    val backgroundColor: Color,
    val contentPadding: PaddingValues,
    val badgeText: String,
    val content: (@Composable RowScope.() -> Unit)?
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            Modifier
                .height(size)
                .background(backgroundColor, Dimens.tenDp)
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // AnimatedContent keys on the string itself, so setting equal text starts no
            // transition while a different value animates out the previous one.
            AnimatedContent(targetState = badgeText, label = "ChangeBadgeText") { text ->
                Text(text = text)
            }
            // Extra content is placed in the same row after the text and shares its vertical
            // centring; when null nothing is added.
            content?.invoke(this)
        }
    }
}
