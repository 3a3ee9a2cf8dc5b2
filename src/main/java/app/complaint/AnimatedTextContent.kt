/*
 * Renders an optional error-coloured line in the body style, cut off with an ellipsis and inset
 * slightly from the start and top.
 */
package app.complaint

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.collectors.ComposableScope
import androidx.compose.material3.Text
import app.theme.AppTheme

internal object AnimatedTextContent {

    @Composable
    fun ComposableScope.Content(animatedText: String?) {

        // A null value emits no Text at all, so no padding or space is taken up.
        if (animatedText == null) return

        Text(
            text = animatedText,
            style = AppTheme.typography.body,
            color = AppTheme.textColors.error,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 2.dp, top = 5.dp)
        )
    }
}
