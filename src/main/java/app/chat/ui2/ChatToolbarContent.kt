/*
 * Builds the title slot of the chat toolbar as a RowScope lambda. The slot holds a 35 dp circular
 * photo inside a button whose click does nothing, then an 8 dp gap, then a column that fills the
 * remaining width. The subtitle is picked from the state on each composition and becomes the
 * target of AnimatedContent. AnimatedContent renders it through AnimatedTextContent and
 * cross-fades between old and new strings. An empty subtitle renders nothing, and
 * animateContentSize eases the column's height change.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.event.ChatToolBarState
import app.report.ui.ShowScaledPhoto
import app.theme.AppTheme
import to.telnetor.android.ui.components.BCustomButton
import app.ui.layout.SupportSpace

/**
 * Toolbar content with the chat photo, the title and an animated subtitle.
 */
fun ChatToolBarState.toolbarTitleContent(): @Composable RowScope.() -> Unit {
    // This binding is needed because inside the returned lambda the implicit receiver is RowScope.
    val state = this@toolbarTitleContent
    return {
        BCustomButton(
            onClick = {},
            content = {
                ShowScaledPhoto(state.photo, 35.dp, Modifier.size(35.dp).clip(CircleShape))
            },
        )

        SupportSpace(8)

        // The subtitle falls back to a fixed string resource when requested by the state
        val subtitle = if (state.showDefaultSubtitle) {
            stringResource(2131952296)
        } else {
            state.description.asString()
        }

        // weight(1f) gives the column the width left in the row after the photo and spacer, so a
        // long title is cut with an ellipsis.
        Column(
            modifier = Modifier.animateContentSize().weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = state.title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = AppTheme.typography.title,
            )

            // The subtitle string is the key. A new string fades in while the old one fades out,
            // and an unchanged string starts no transition.
            AnimatedContent(
                targetState = subtitle,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "toolbar_description",
                content = AnimatedTextContent,
            )
        }
    }
}
