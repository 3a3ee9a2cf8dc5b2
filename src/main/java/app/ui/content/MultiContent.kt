/*
 * Builds Compose slot lambdas around one string, used either as an image url or as display text: a
 * zoomable image sized to its box, a background image under an overlay, button contents and
 * tooltips. Each lambda is a val created once per instance, so a caller such as ImageFragment
 * passes it directly as a content parameter. The zoomable image keeps its load result in
 * remembered state and hands it to ImageLceView, which draws a loaded drawable through
 * ImageLceViewContent.
 */
package app.ui.content


import to.telnetor.android.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.image.RemoteImage
import app.ui.lce.ImageLceView
import app.ui.lce.Lce
import app.ui.util.dpToPx

/**
 * Small Composable slot bodies that all show the same [label] text or image url.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MultiContent(private val label: String) {

    /** Loads [label] as an image scaled to the available space and shows it once loaded. */
    val zoomableImage: @Composable BoxWithConstraintsScope.() -> Unit = {
        val context = LocalContext.current
        val resources = LocalResources.current
        val image = remember { mutableStateOf<Lce>(Lce.Loading) }
        val widthPx = dpToPx(maxWidth)
        val heightPx = dpToPx(maxHeight)
        LaunchedEffect(label, widthPx, heightPx) {
            // The effect restarts when the label or the pixel width or height changes. The state
            // is remembered without keys, so the previous result stays shown until the new load
            // assigns its value.
            image.value = loadScaledImage(context, resources, label, widthPx, heightPx)
        }
        ImageLceView(image.value) { drawable ->
            ImageLceViewContent(drawable)
        }
    }

    /**
     * Lays out an icon, the app name and then the label at 60% opacity, with gaps of 8 dp and 4 dp
     * between them.
     */
    val iconLabelButton: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(2131233329), contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.app_name), style = AppTheme.typography.caption)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = label, modifier = Modifier.alpha(0.6f), style = AppTheme.typography.caption)
    }

    /**
     * Shows the label in the button style, colored for display on the primary color.
     */
    val primaryButtonText: @Composable RowScope.() -> Unit = {
        Text(text = label, style = AppTheme.typography.button, color = AppTheme.textColors.onPrimary)
    }

    /** Shows the image at [label] over the whole box and covers it with an overlay color. */
    val imageBackground: @Composable BoxWithConstraintsScope.() -> Unit = {
        val fill = Modifier.fillMaxSize()
        RemoteImage(
            label,
            Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat()),
            fill,
            V0.k_2.b,
        )
        Box(modifier = fill.background(AppTheme.colors.imageOverlay))
    }

    /**
     * Unlike primaryButtonText, no color is passed, so the color comes from the style or the
     * surrounding content.
     */
    val outlinedButtonText: @Composable RowScope.() -> Unit = {
        Text(text = label, style = AppTheme.typography.button)
    }

    /**
     * Shows the label as plain tooltip text; hintTooltip below has the same body.
     */
    val labelTooltip: @Composable TooltipScope.() -> Unit = {
        PlainTooltip {
            Text(text = label)
        }
    }

    val hintTooltip: @Composable TooltipScope.() -> Unit = {
        PlainTooltip {
            Text(text = label)
        }
    }
}
