/*
 * Renders a count, held at construction, in one of three forms: a bare number, a download row, or
 * a brand-coloured Badge. Every form passes the count through AnimatedContent to
 * BadgeCountContent, so each change of count animates between the old and new text, and a null
 * count shows as empty text.
 */
package app.jobs

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.TelnetorColors
import to.telnetor.android.R

internal class BadgeContent(
    private val index: Int,
    private val count: Int?,
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        // Index 0 gives only the animated number; any other index, negative ones included, builds
        // the full row.
        when (index) {
            0 -> AnimatedContent(
                targetState = count,
                label = "ChangeBadgeText",
                content = { state -> BadgeCountContent.invoke(this, state) }
            )

            else -> {
                Icon(
                    painter = painterResource(R.drawable.ic_download),
                    tint = AppTheme.colors.brand,
                    modifier = Modifier.size(20.dp),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Weight 1f is a RowScope modifier, hence the with(p1); it lets the label take all
                // spare width and pushes the count and chevron to the row's end.
                Text(
                    stringResource(R.string.action_download),
                    style = AppTheme.typography.bodyPrimary,
                    modifier = with(p1) { Modifier.weight(1f) }
                )

                Spacer(modifier = Modifier.width(16.dp))

                // The label only names the animation for tooling; it does not change how the count
                // is drawn.
                AnimatedContent(
                    targetState = count,
                    label = "DownloadCount",
                    content = { targetState ->
                        BadgeCountContent.invoke(this, targetState)
                    }
                )

                Spacer(modifier = Modifier.width(16.dp))

                // An unspecified tint leaves the drawable's own colours as drawn.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    tint = Color.Unspecified,
                    contentDescription = null
                )
            }
        }
    }

    /**
     * Used where an AnimatedVisibilityScope is the receiver; the scope itself is not read.
     */
    @Composable
    operator fun invoke(
        receiver: AnimatedVisibilityScope
    ) {
        // The padding adds 6 dp of space above the badge inside its slot.
        Badge(
            modifier = Modifier.padding(
                top = 6.dp
            ),
            containerColor = AppTheme.colors.brand,
            contentColor = TelnetorColors.onBrand,
            content = {
                AnimatedContent(
                    targetState = count,
                    label = "ChangeBadgeText",
                    content = { state ->
                        BadgeCountContent.invoke(this, state)
                    }
                )
            }
        )
    }
}
