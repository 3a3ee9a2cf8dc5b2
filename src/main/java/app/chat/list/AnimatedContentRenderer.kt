/*
 * Supplies composable content lambdas with an AnimatedContentScope receiver, so each can serve as
 * the content of an animated transition keyed on a string or a message status. Both text renderers
 * use the note-link typography, and the second adds centered alignment and the autoTest modifier.
 * The status renderer maps each status to a drawable and draws it inside a fixed-size box.
 */
package app.chat.list

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.semantics.autoTest
import app.theme.KmpAppTheme

object AnimatedContentRenderer {

    val TEXT_CONTENT: @Composable AnimatedContentScope.(String) -> Unit = { value ->
        Text(
            text = value,
            style = KmpAppTheme.typography.noteLink
        )
    }

    val TEXT_AUTO_TEST: @Composable AnimatedContentScope.(String) -> Unit = { value ->
        Text(
            modifier = Modifier.autoTest(),
            text = value,
            textAlign = TextAlign.Center,
            style = KmpAppTheme.typography.noteLink
        )
    }

    /**
     * The drawable is remembered per status, so recomposing with the same status skips the
     * mapping. UNKNOWN maps to null, which draws nothing and reserves no space.
     */
    val STATUS_ICON: @Composable AnimatedContentScope.(MessageStatus) -> Unit = { status ->
        val iconResId = remember(status) {
            when (status) {
                MessageStatus.ERROR -> R.drawable.messages_failed
                MessageStatus.SENDING -> R.drawable.messages_sending
                MessageStatus.DELIVERED -> R.drawable.messages_received
                MessageStatus.READ -> R.drawable.messages_seen
                MessageStatus.UNKNOWN -> null
            }
        }
        iconResId?.let {
            // The 20dp box fixes the slot size, so the 16dp sending icon stays centered in the
            // same footprint as the other icons.
            val size = 20.dp
            Box(
                modifier = Modifier.size(size),
                contentAlignment = Alignment.Center
            ) {
                // The sending icon is drawn smaller and tinted with the caption color
                Icon(
                    modifier = if (status == MessageStatus.SENDING) {
                        Modifier.size(16.dp)
                    } else {
                        Modifier.size(size)
                    },
                    painter = painterResource(iconResId),
                    tint = if (status == MessageStatus.SENDING) {
                        KmpAppTheme.textColors.caption
                    } else {
                        // Unspecified leaves the drawable's own colors untouched.
                        Color.Unspecified
                    },
                    contentDescription = null,
                )
            }
        }
    }
}
