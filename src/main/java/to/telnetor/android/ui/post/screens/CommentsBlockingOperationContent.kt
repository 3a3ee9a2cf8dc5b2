/*
 * Draws a round overlay in the middle of the caller's box: a spinning progress ring with a close
 * button on top of its centre, and the button calls onCancel. The function runs its body through
 * with(boxScope), so the outer Box can call align, which is only available inside a BoxScope. The
 * ring and the button share theme overlay colours, and the border is drawn at half opacity.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.IconButton
import to.telnetor.mobile.R

@Composable
private fun CommentsBlockingOperationContent(
    boxScope: BoxScope,
    onCancel: () -> Unit,
) = with(boxScope) {
    // The Box takes its size from its largest child plus padding: the 42dp ring plus 9dp on each
    // side gives a 60dp circle.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .clip(CircleShape)
            .border(width = 1.dp, color = ThemeColors.overlayContent.copy(alpha = 0.5f), shape = CircleShape)
            .background(ThemeColors.overlayBackground)
            .padding(9.dp)
    ) {
        // Both children are centred, so the 24dp button sits inside the 42dp ring.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center).size(42.dp),
            color = ThemeColors.overlayContent,
            strokeWidth = 3.dp
        )
        // The button is declared after the indicator, so it is drawn above it and receives the
        // taps.
        IconButton(
            icon = painterResource(id = R.drawable.ic_close),
            onClick = onCancel,
            modifier = Modifier.align(Alignment.Center).size(24.dp),
            tint = ThemeColors.overlayContent
        )
    }
}
