/*
 * Draws a one-line caption as animated content. An empty string draws nothing. Any other string
 * draws a 2 dp gap above full-width caption text that is cut with an ellipsis.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The AnimatedContentScope receiver lets this lambda be passed straight as an AnimatedContent
 * content, with the target state as the String.
 */
val AnimatedTextContent: @Composable AnimatedContentScope.(String) -> Unit = { text ->
    if (text.isNotEmpty())
    {
        Spacer(Modifier.height(2.dp))
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
    }
}
