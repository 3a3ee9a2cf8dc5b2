/*
 * Shared Compose building blocks for rating and complaint screens: a row of equal-width
 * radio-style rating tiles, two full-width rounded buttons, a display density that carries a
 * font-scale converter, and a string key for a complaint target. The tiles report taps through a
 * callback and do not track selection themselves, so the caller owns the selected item and passes
 * it back in. Both buttons take their colors from buttonColors, so they share the theme's
 * secondary button look.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import app.feedback.RatingItem
import app.reactions2.ComplaintObject
import app.theme.AppShapes
import app.theme.AppTheme

/**
 * Builds density values from the context's display metrics and configuration.
 */
internal fun createDensity(context: Context): DensityWithConverter {
    val fontScale = context.resources.configuration.fontScale
    return DensityWithConverter(
        density = context.resources.displayMetrics.density,
        fontScale = fontScale,
        converter = FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
    )
}

@Composable
internal fun selectableItem(
    modifier: Modifier,
    value: RatingItem,
    selected: Boolean,
    onItemSelected: (RatingItem) -> Unit,
) {
    // Keyed on selected, so the two colors are looked up again only when the selection flips; a
    // selected tile gets the brand border over the brand color at 10% alpha.
    val (borderColor, backgroundColor) = remember(selected) {
        val border = if (selected) {
            AppTheme.colors.brand
        } else {
            AppTheme.colors.border
        }
        val background = if (selected) {
            AppTheme.colors.brand.copy(alpha = 0.1f)
        } else {
            AppTheme.colors.background1
        }
        border to background
    }
    val shape = AppShapes.rounded
    // Clipping comes before selectable so the press ripple stays inside the rounded shape; padding
    // comes last so it sits inside the border and background.
    val updatedModifier = modifier
        .clip(shape)
        .selectable(
            selected = selected,
            role = Role.RadioButton,
            onClick = { onItemSelected(value) }
        )
        .border(1.dp, borderColor, shape)
        .background(backgroundColor, shape)
        .padding(start = 10.dp, top = 12.dp, end = 10.dp, bottom = 10.dp)

    Column(
        modifier = updatedModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tint is Unspecified so the icon keeps its own colors.
        Icon(
            painter = painterResource(value.iconResId),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(value.textResId),
            style = AppTheme.typography.caption
        )
    }
}

@Composable
fun itemList(
    items: List<RatingItem>,
    selectedItem: RatingItem?,
    onItemSelected: (RatingItem) -> Unit,
) {
    // Each tile has weight 1f, so the tiles split the width equally, e.g. four items get a quarter
    // each.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Row {
            items.forEach { item ->
                selectableItem(
                    modifier = Modifier.weight(1f),
                    value = item,
                    selected = item == selectedItem,
                    onItemSelected = onItemSelected
                )
            }
        }
    }
}

@Composable
fun textLeftButton(
    onClick: () -> Unit,
    textLeft: String,
    modifier: Modifier = Modifier,
    textRight: String? = null,
    textStyle: TextStyle = AppTheme.typography.heading,
    iconRes: Painter? = null,
    modifierText: Color = AppTheme.colors.brand,
    iconSize: Float = 20f,
    iconSpacing: Float = 48f,
    enabled: Boolean = true,
    // drawable resource id
    iconSubtext: Int? = 2131233650,
    isLoading: Boolean = false,
) {
    // The button height comes from iconSpacing, 48 dp by default.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(iconSpacing.dp),
        enabled = enabled,
        shape = AppShapes.rounded,
        colors = buttonColors(),
        elevation = null,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // While loading, a spinner of iconSize, tinted with modifierText, replaces all the
        // content, so no text is shown.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(iconSize.dp),
                color = modifierText
            )
        } else {
            if (iconRes != null) {
                Icon(
                    painter = iconRes,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize.dp),
                    tint = modifierText
                )
            }
            // Weight 1f lets the left text take the free space and pushes the right text and
            // trailing icon to the end.
            Text(
                text = textLeft,
                style = textStyle,
                modifier = Modifier.weight(1f)
            )
            if (textRight != null) {
                Text(
                    text = textRight,
                    style = textStyle
                )
            }
            // The parameter has a non-null default, so the trailing icon is drawn unless the
            // caller passes null.
            if (iconSubtext != null) {
                Icon(
                    painter = painterResource(iconSubtext),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
internal fun textButton(
    onClick: () -> Unit,
    text: String,
    textStyle: TextStyle,
    modifier: Modifier,
    horizontalPadding: Float = 48f,
    loading: Boolean = true,
) {
    // Always enabled; its height comes from horizontalPadding, 48 dp by default.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(horizontalPadding.dp),
        enabled = true,
        shape = AppShapes.rounded,
        colors = buttonColors(),
        elevation = null,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        Text(
            text = text,
            style = textStyle
        )
    }
}

internal fun complaintKey(
    objectId: ComplaintObject,
): String {
    // Joins the type and the id with an underscore, e.g. type "post" and id 42 give "post_42".
    return "${objectId.objectType}_${objectId.objectId}"
}

@Composable
fun buttonColors(): ButtonColors {
    // The disabled container is the secondary background at 38% alpha, while the disabled content
    // color stays the same as the enabled one.
    return ButtonDefaults.buttonColors(
        containerColor = AppTheme.colors.buttonSecondaryBackground,
        contentColor = AppTheme.textColors.body2,
        disabledContainerColor = AppTheme.colors.buttonSecondaryBackground.copy(alpha = 0.38f),
        disabledContentColor = AppTheme.textColors.body2
    )
}
