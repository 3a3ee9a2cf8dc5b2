/*
 * Renders one poll answer as a bordered, clipped box. A bar behind the content fills in proportion
 * to the option's percent, and a row on top holds an optional checkbox, the answer text, a state
 * icon and a percentage label. OptionView puts OptionProgressView under that Row. Both the
 * checkbox and the trailing icon come from the same checked flag, and the trailing check is
 * suppressed in checkbox mode. The caller owns the selection: clicks hand the whole OptionState
 * back, and only derived values and animations are held here.
 */
package to.telnetor.android.ui.components.poll

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

@Composable
fun AnswerStateIcon(
    isProgress: Boolean,
    checked: Boolean,
) {
    // Progress takes priority over checked, so isProgress=true with checked=true yields PROGRESS
    // and a spinner replaces the check while pending. Keying remember on both inputs recomputes
    // the state only when either one changes.
    val state =
        remember(isProgress, checked) {
            when {
                isProgress -> AnswerStateIconEnum.PROGRESS
                checked -> AnswerStateIconEnum.CHECKED
                else -> AnswerStateIconEnum.NONE
            }
        }
    Box(contentAlignment = Alignment.Center) {
        when (state) {
            // NONE leaves the Box empty, so it takes no width and only the neighbouring spacers
            // remain in the row.
            AnswerStateIconEnum.NONE -> Unit
            AnswerStateIconEnum.PROGRESS -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
            }

            AnswerStateIconEnum.CHECKED -> {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
        }
    }
}

@Composable
fun BCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
) {
    // The colour set is picked by checked and cached per value. The unchecked set uses the outline
    // colour plus surface for its other two slots.
    val colors =
        remember(checked) {
            if (checked) {
                OptionColors(
                    Color.White,
                    ThemeColors.accent,
                    ThemeColors.surface,
                )
            } else {
                OptionColors(
                    ThemeColors.outline,
                    ThemeColors.surface,
                    ThemeColors.surface,
                )
            }
        }
    Box(
        modifier =
            Modifier
                .border(1.dp, colors.borderColor, ShapeTokens.checkbox)
                .background(color = colors.backgroundColor, shape = ShapeTokens.checkbox)
                .size(20.dp)
                .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is drawn only when checked, so an unchecked box is just the empty bordered
        // square.
        if (checked) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                tint = colors.iconColor,
            )
        }
    }
}

@Composable
fun OptionProgressView(
    fraction: Int,
    modifier: Modifier,
) {
    // fraction is a whole-number percent, and dividing by 100 gives fillMaxWidth its share. For
    // example, 37 becomes 0.37 of the width, animated over 500 ms each time it changes.
    val value by animateFloatAsState(
        fraction / 100f,
        animationSpec = tween(durationMillis = 500),
    )
    Box(
        modifier = modifier,
    ) {
        // The filled part grows from the start edge. At fraction 0 it has zero width, so neither
        // the highlight nor the bottom strip is visible.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(value)
                    .background(ThemeColors.highlight),
            contentAlignment = Alignment.BottomStart,
        ) {
            // Thin strip along the bottom edge of the filled part
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .background(ThemeColors.accent),
            )
        }
    }
}

@Composable
fun OptionView(
    state: OptionState,
    checked: Boolean,
    isCheckbox: Boolean = false,
    isReadOnly: Boolean = false,
    isProgress: Boolean = false,
    horizontalPadding: Float = 0f,
    onClick: (item: OptionState) -> Unit = {},
) {
    // Read-only only disables clicking. The checked state is still passed to selectable and drawn.
    val selectableModifier = !isReadOnly
    // Padding comes first so the border sits inside the horizontal margin. Clip precedes the
    // background, the click handling and the children, so the progress fill and any pressed-state
    // drawing stay within the option shape.
    Box(
        modifier =
            Modifier
                .padding(horizontal = horizontalPadding.dp)
                .border(1.dp, ThemeColors.outline, ShapeTokens.option)
                .clip(ShapeTokens.option)
                .fillMaxWidth()
                .background(ThemeColors.highlight.copy(alpha = 0.5f), ShapeTokens.option)
                .selectable(
                    selected = checked,
                    enabled = selectableModifier,
                    role = Role.RadioButton,
                    onClick = {
                        onClick(state)
                    },
                ),
    ) {
        // matchParentSize sizes the fill to the Row's measured height without influencing it.
        // Being drawn first keeps it behind the text.
        OptionProgressView(state.percent, Modifier.matchParentSize())
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 50.dp)
                    .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In checkbox mode the leading box shows the selection, and the trailing icon receives
            // checked && !isCheckbox, so the check appears in only one place.
            if (isCheckbox) {
                BCheckBox(checked = checked)
                Spacer(modifier = Modifier.width(12.dp))
            }
            // weight(1f) gives the text all remaining width, keeping the icon and percent at the
            // end. Long text is cut at three lines with an ellipsis.
            Text(
                text = state.text,
                modifier = Modifier.padding(vertical = 16.dp).weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTypography.body,
            )
            Spacer(modifier = Modifier.width(10.dp))
            AnswerStateIcon(isProgress, checked && !isCheckbox)
            Spacer(modifier = Modifier.width(10.dp))
            // The label is hidden when percent is zero or below. animateContentSize smooths width
            // changes when the digit count changes, such as from 9% to 10%.
            if (state.percent > 0) {
                Text(
                    text = "${state.percent}%",
                    modifier = Modifier.animateContentSize(),
                    style = AppTypography.body,
                )
            }
        }
    }
}
