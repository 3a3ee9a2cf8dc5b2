/*
 * Collects fixed composable lambdas for icons, a spacer and text labels, each typed with the
 * receiver scope of the slot it fills. They hold no state, and as object properties each lambda is
 * a single shared instance.
 */
package app.profile.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.Icon
import androidx.compose.material3.Text
import app.theme.AppTheme
import app.ui.helpers.AppHelpers
import app.ui.res.stringResource
import app.ui.spacer.VerticalSpacer
import app.videostream.ui.loadVectorPainter

object SectionComposables {
    /**
     * Only adds 10dp of vertical space, for use as lazy-list item content.
     */
    val HEADER: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(size = 10)
    }

    /**
     * Draws a vector image with no content description, inside an AnimatedVisibility content
     * scope.
     */
    val TEXT_BUTTON: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppHelpers.ResourceImage(loadVectorPainter(id = 2131233305), null)
    }

    /**
     * Shows an icon tinted with the theme's primary text colour; it differs from OUTLINED_BUTTON
     * only in the vector id it loads.
     */
    val VISIBILITY_PANEL: @Composable RowScope.() -> Unit = {
        val iconPainter = loadVectorPainter(id = 2131233276)

        Icon(
            icon = iconPainter,
            contentDescription = null,
            tint = AppTheme.textColors.primary
        )
    }

    val OUTLINED_BUTTON: @Composable RowScope.() -> Unit = {
        val iconPainter = loadVectorPainter(id = 2131233275)

        Icon(
            icon = iconPainter,
            contentDescription = null,
            tint = AppTheme.textColors.primary
        )
    }

    /**
     * Shows centred body text in the contrast colour rather than primary.
     */
    val VIDEO_BANNER: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(2131952968),
            color = AppTheme.textColors.contrast,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }

    /**
     * Shows an icon, a 6dp gap, then a label clipped to one line with an ellipsis so the row never
     * wraps.
     */
    val BUTTON_ROW: @Composable RowScope.() -> Unit = {
        val icon = loadVectorPainter(id = 2131233674)

        Icon(
            icon = icon,
            contentDescription = null,
            tint = AppTheme.textColors.primary
        )

        Spacer(Modifier.width(6.dp))

        Text(
            text = stringResource(2131952986),
            color = AppTheme.textColors.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.body
        )
    }
}
