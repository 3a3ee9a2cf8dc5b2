package app.ui6

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.AppShapes

/**
 * Default ripple radius, read as dp, for ContentButton and PainterButton: 24f becomes a 24.dp
 * unbounded ripple.
 */
const val DefaultIconSize = 24f

/**
 * The call inside resolves to Material3's IconButton because this overload has no content
 * parameter. It shows one Icon with no content description. The default tint is the current
 * content color forced to full opacity, so a dimmed inherited color such as alpha 0.38 is drawn
 * fully opaque.
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(2131233286),
    tint: Color = LocalContentColor.current.copy(alpha = 1f),
) = IconButton(
    onClick = onClick,
    modifier = modifier,
    content = {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = tint,
        )
    }

)

// Clickable box with an unbounded ripple of the given radius; content is dimmed while disabled.
@Composable
fun ContentButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: Float = DefaultIconSize,
) = Box(
    modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(bounded = false, radius = elevation.dp),
        enabled = enabled,
        role = Role.Button,
        onClick = onClick,
    ),
    contentAlignment = Alignment.Center,
) {
    // Descendants that read LocalContentColor take the dimmed or full color from here.
    // PainterButton's default icon does this when its tint is null.
    CompositionLocalProvider(
        LocalContentColor provides if (enabled) {
            // An enabled button restores full opacity even if the inherited content color was
            // already translucent.
            LocalContentColor.current.copy(alpha = 1f)
        } else {
            // A disabled button draws content at 38% alpha. An opaque black color becomes black at
            // alpha 0.38, and clickable ignores clicks.
            LocalContentColor.current.copy(alpha = 0.38f)
        },
        content = content,
    )
}

/**
 * Wraps ContentButton and passes elevation through as the ripple radius. The optional shape is
 * clipped onto the modifier before ContentButton adds clickable, so the unbounded ripple is cut to
 * that shape. A null tint falls through to the icon lambda, which then uses LocalContentColor
 * inside ContentButton and so dims along with the disabled state. A custom icon lambda receives
 * the painter, iconModifier and tint unchanged and decides how to use them.
 */
@Composable
fun PainterButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    tint: Color? = null,
    elevation: Float = DefaultIconSize,
    icon: @Composable (Painter, Modifier, Color?) -> Unit = { image, imageModifier, imageTint ->
        Icon(
            painter = image,
            contentDescription = null,
            modifier = imageModifier,
            tint = imageTint ?: LocalContentColor.current,
        )
    },
    shape: Shape? = null,
) = ContentButton(
    onClick = onClick,
    modifier = if (shape != null) modifier.clip(shape) else modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    elevation = elevation,
    content = {
        icon(painter, iconModifier, tint)
    }
)

/**
 * Places an Icon, then a Text, inside an OutlinedButton with the app's button shape and 10.dp
 * padding on every side. No spacing is added between them unless iconModifier supplies it. With
 * textColor left Unspecified, Text takes its color from textStyle or the button's content color.
 */
@Composable
fun OutlinedIconTextButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    iconModifier: Modifier = Modifier,
    iconTint: Color = AppTheme.textColors.outlinedButtonIcon,
    text: String,
    onClick: () -> Unit,
    textColor: Color = Color.Unspecified,
    textStyle: TextStyle = AppTheme.typography.outlinedIconButtonText,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.border),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.buttonContainer),
    padding: PaddingValues = PaddingValues(10.dp),
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    shape = AppShapes.button,
    colors = colors,
    border = border,
    contentPadding = padding,
    content = {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = iconModifier,
            tint = iconTint,
        )
        Text(
            text = text,
            color = textColor,
            style = textStyle,
        )
    }
)

/**
 * Text-only outlined button. Unlike the others, it requires a modifier because the parameter has
 * no default.
 */
@Composable
fun SmallTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = AppTheme.typography.outlinedButtonText,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.border),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.buttonContainer),
) {
    // Padding is horizontal only, so vertical space comes from the OutlinedButton's own sizing,
    // not from this call.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = AppShapes.button,
        colors = colors,
        border = border,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        Text(
            text = text,
            color = color,
            style = textStyle,
        )
    }
}

/**
 * Filled button with an optional leading icon. A null iconRes renders text alone, and the icon
 * tint is ignored.
 */
@Composable
fun IconTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    iconModifier: Modifier = Modifier,
    iconTint: Color = AppTheme.textColors.buttonIcon,
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    textColor: Color = Color.Unspecified,
    textStyle: TextStyle = AppTheme.typography.buttonText,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = AppShapes.button,
    colors = colors,
    elevation = elevation,
    contentPadding = padding,
    content = {
        if (iconRes != null) {
            // The resource id is resolved on each composition that reaches this branch.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = iconModifier,
                tint = iconTint,
            )
        }
        Text(
            text = text,
            color = textColor,
            style = textStyle,
        )
    }
)

/**
 * Flat text button: the border and elevation are both null, and the default padding is 4.dp.
 */
@Composable
fun TypographyTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    padding: PaddingValues = PaddingValues(4.dp),
    color: Color = Color.Unspecified,
    textStyle: TextStyle = AppTheme.typography.textButtonText,
    shape: Shape = AppShapes.button,
) = TextButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    border = null,
    contentPadding = padding,
    colors = ButtonDefaults.textButtonColors(
        // An unspecified color falls back to the text style's color
        contentColor = if (color == Color.Unspecified) textStyle.color else color,
    ),
    elevation = null,
) {
    // The raw color is passed through, so Unspecified lets Text fall back to textStyle's color as
    // well.
    Text(
        text = text,
        color = color,
        style = textStyle,
    )
}

/**
 * A filled button that acts as one option of a toggle. Selecting it makes it inactive as well as
 * changing its text color.
 */
@Composable
fun ToggleTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    color: Color = AppTheme.textColors.buttonText,
    textStyle: TextStyle = AppTheme.typography.buttonText,
) {
    // A selected button can't be clicked again
    val active = enabled && !selected
    // Because the button is disabled while selected, Button draws it with the disabled colors from
    // colors, not the enabled ones.
    Button(
        onClick = onClick,
        modifier = modifier.semantics {
            // Accessibility services see the button as disabled whenever it is selected or enabled
            // is false, matching the enabled flag passed below.
            if (!active) disabled()
        },
        enabled = active,
        shape = AppShapes.button,
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = {
            Text(
                text = text,
                style = textStyle,
                color = if (selected) Color.Unspecified else color,
            )
        }
    )
}
