/*
 * Compose button helpers wrap Material buttons with the app's shape, text styles and padding. The
 * icon buttons draw through BCustomButton, a clickable Box with an unbounded ripple that also dims
 * its content when disabled. The text buttons first merge an optional text colour into their
 * style, then pass it to Material's Button, OutlinedButton or TextButton. No state is shared
 * between the functions, and each call keeps its own remembered interaction source.
 */
package to.telnetor.android.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.BadgeTextStyle
import to.telnetor.android.theme.ButtonShape
import to.telnetor.android.theme.ButtonTextStyle
import to.telnetor.android.theme.H4TextStyle
import to.telnetor.android.theme.IconButtonTextStyle
import to.telnetor.android.theme.Space8
import to.telnetor.mobile.R

/**
 * This is the ripple radius used when a caller gives none. Because the ripple is unbounded, 24.dp
 * draws a circle 48dp across, centred on the button whatever the Box's own size.
 */
val DefaultIndicationRadius = 24.dp

/**
 * The default tint is the ambient content colour with the ambient content alpha applied, read
 * where BackButton is composed. The icon is always drawn at 24dp.
 */
@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.drawable.ic_back),
    tint: androidx.compose.ui.graphics.Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // This resolves to Material's IconButton, not the local overload: the imported name takes
    // precedence, and the call passes no painter.
    IconButton(
        onClick = onClick, modifier = modifier
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}

/**
 * If iconTint is null, the icon uses the content colour times LocalContentAlpha. That alpha is
 * read inside BCustomButton's provider, so with enabled = false the default tint drops to
 * ContentAlpha.disabled. An explicit iconTint is used as given.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    modifierIcon: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconTint: androidx.compose.ui.graphics.Color? = null,
    indicationRadius: Dp = DefaultIndicationRadius,
    popup: @Composable BoxScope.() -> Unit = {},
) {
    BCustomButton(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        interactionSource = interactionSource,
        indicationRadius = indicationRadius
    ) {
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifierIcon,
            tint = iconTint ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        )
        // The popup is composed after the icon in the same centred Box, so it draws on top of the
        // icon unless it uses BoxScope alignment to move.
        popup()
    }
}

/**
 * The ripple, click handling, Role.Button semantics and disabled dimming all sit on this one Box.
 * Callers style only the content.
 */
@Composable
internal fun BCustomButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indicationRadius: Dp = DefaultIndicationRadius,
    content: @Composable BoxScope.() -> Unit,
) {
    // Applying clickable to the caller's modifier chain keeps any size or padding the caller set
    // on the outer Box. With enabled = false, clicks are ignored.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false, radius = indicationRadius),
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // When enabled, the surrounding alpha passes through unchanged. When disabled, content
        // that reads LocalContentAlpha sees ContentAlpha.disabled instead.
        val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        CompositionLocalProvider(LocalContentAlpha provides alpha) {
            content()
        }
    }
}

@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    textStyle: TextStyle = ButtonTextStyle,
) {
    // Color.Unspecified means "keep the style's own colour". Any other value replaces only the
    // colour, and every other style field stays as it was.
    val mergedTextStyle = if (textColor == androidx.compose.ui.graphics.Color.Unspecified) textStyle
    else textStyle.copy(color = textColor)
    // Vertical padding is zero, so the button's height comes from Material's minimum size and the
    // text line, not from padding.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        shape = ButtonShape,
    ) {
        Text(
            text = text,
            style = mergedTextStyle
        )
    }
}

@Composable
fun TextButtonProgress(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showProgressIndicator: Boolean = false,
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    textStyle: TextStyle = ButtonTextStyle,
) {
    // The merge works the same way as in TextButton, so a textColor always overrides the style's
    // colour.
    val mergedTextStyle = if (textColor == androidx.compose.ui.graphics.Color.Unspecified) textStyle
    else textStyle.copy(color = textColor)
    Button(
        onClick = onClick,
        // The button does not react to clicks while the progress indicator is shown
        enabled = enabled && !showProgressIndicator,
        modifier = modifier,
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        shape = ButtonShape,
    ) {
        // The indicator replaces the text instead of overlaying it. The button may therefore
        // change width when the flag toggles: it goes from text width plus 32dp of horizontal
        // padding to 24dp plus padding, within Material's minimum size.
        if (showProgressIndicator) CircularProgressIndicator(
            modifier = Modifier.size(24.dp), strokeWidth = 2.dp
        )
        else Text(
            text = text,
            style = mergedTextStyle
        )
    }
}

/**
 * onClick comes after enabled here, unlike the other text buttons, so positional callers must
 * follow this order. The default padding is Space8 on all four sides.
 */
@Composable
fun TextButtonNoBackground(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(all = Space8),
    textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    textStyle: TextStyle = BadgeTextStyle,
) {
    val mergedTextStyle = if (textColor == androidx.compose.ui.graphics.Color.Unspecified) textStyle
    else textStyle.copy(color = textColor)
    // This is Material's TextButton, picked by the trailing content lambda, so no filled
    // background is drawn.
    TextButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        contentPadding = contentPadding
    ) {
        Text(
            text = text,
            style = mergedTextStyle
        )
    }
}

@Composable
fun OutlinedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    textColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    textStyle: TextStyle = H4TextStyle,
) {
    // The condition is written the other way round from the other buttons, but the result is the
    // same: a textColor overrides, and Unspecified keeps the style.
    val mergedTextStyle = if (textColor != androidx.compose.ui.graphics.Color.Unspecified)
        textStyle.copy(color = textColor) else textStyle
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        shape = ButtonShape,
    ) {
        Text(
            text = text, style = mergedTextStyle
        )
    }
}

/**
 * There is no enabled parameter, so this button is always clickable. With the default Unspecified
 * tint, the Icon draws the drawable in its own colours rather than tinting it.
 */
@Composable
fun OutlinedIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    iconTint: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
    text: String,
    onClick: () -> Unit,
    textStyle: TextStyle = IconButtonTextStyle,
) {
    // The button's content is laid out in a row: the icon, then a 10dp gap, then the text, all
    // inside 10dp of padding on every side.
    OutlinedButton(
        modifier = modifier,
        contentPadding = PaddingValues(all = 10.dp),
        content = {
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                tint = iconTint
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = text, style = textStyle
            )
        },
        onClick = onClick,
        shape = ButtonShape,
    )
}
