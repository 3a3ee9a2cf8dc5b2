/*
 * Renders funding targets as Compose cards: a money card with an optional pay button, and a pager
 * that shows one subscription target at a time. Both cards share the same title row and progress
 * bar. Once a target is completed, the title shows a check icon and the progress bar is dropped.
 * The pager keeps only the current index as remembered state, and the money card reports a pay tap
 * by handing the target's id to its caller.
 */
package to.telnetor.android.ui.author.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.TextButton
import to.telnetor.mobile.R
import java.util.Locale

/**
 * Shows a single money target on a half-transparent card, with the title, progress, description
 * and, when allowed, a full-width pay button.
 */
@Composable
fun TargetMoneyView(
    value: TargetValue,
    onClick: (String) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground.copy(alpha = 0.5f), ShapeTokens.large)
            .padding(16.dp)
    ) {
        TargetTitleView(
            stringResource(R.string.author_target_from, value.currentValue, value.targetValue),
            stringResource(R.string.author_target_collected),
            value.isCompleted
        )
        TargetProgressView(value)
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = value.description,
            style = AppTypography.body
        )
        // The button appears only for an open target whose caller has not set isPayButtonHidden.
        // The click passes value.id rather than the whole value, so callers look the target up by
        // id.
        if (!value.isCompleted && !value.isPayButtonHidden) {
            Spacer(modifier = Modifier.height(16.dp))
            TextButton(
                text = stringResource(R.string.author_target_pay).uppercase(Locale.ROOT),
                onClick = { onClick(value.id) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp),
                style = AppTypography.button
            )
        }
    }
}

/**
 * Emits nothing for a completed target. Otherwise it draws a 10dp gap and then an 8dp rounded bar
 * filled from value.progress, so the gap above the bar goes away along with it.
 */
@Composable
fun TargetProgressView(value: TargetValue) {
    if (!value.isCompleted) {
        Spacer(modifier = Modifier.height(10.dp))
        LinearProgressIndicator(
            progress = value.progress,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(ShapeTokens.small),
            color = ThemeColors.progressBar,
            backgroundColor = ThemeColors.progressTrack,
        )
    }
}

@Composable
fun TargetSubscriptionPagerView(values: List<TargetValue>) {
    // Returning before the state is created means values[index] is never read from an empty list.
    if (values.isEmpty()) return
    // Keyed on values.size, so the index resets to 0 whenever the list length changes, which keeps
    // it in range when the list shrinks. A new list of the same length keeps the current index.
    var index by remember(values.size) { mutableStateOf(0) }
    Column(
        Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground.copy(alpha = 0.5f), ShapeTokens.large)
            .padding(16.dp)
    ) {
        TargetSubscriptionView(values[index])
        if (values.size > 1) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(Modifier.fillMaxWidth()) {
                // The index is clamped, with no wrap-around: at index 0 a left tap gives -1, which
                // becomes 0. With 3 values at index 2, a right tap gives 3, which becomes 2.
                Button(
                    onClick = { index = (index - 1).coerceIn(0, values.lastIndex) },
                    modifier = Modifier.size(32.dp, 30.dp),
                    shape = RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50),
                    border = BorderStroke(1.dp, ThemeColors.buttonBorder),
                    contentPadding = PaddingValues(0.dp),
                    content = arrowLeftButtonIcon,
                )
                Button(
                    onClick = { index = (index + 1).coerceIn(0, values.lastIndex) },
                    modifier = Modifier.size(32.dp, 30.dp),
                    shape = RoundedCornerShape(topEndPercent = 50, bottomEndPercent = 50),
                    border = BorderStroke(1.dp, ThemeColors.buttonBorder),
                    contentPadding = PaddingValues(0.dp),
                    content = arrowRightButtonIcon,
                )
                // The weighted spacer takes the remaining width, which pushes the page counter to
                // the right edge.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                // Shows a 1-based position through the same format string the titles use. For
                // example, index 0 of 3 values passes 1 and 3.
                Text(
                    text = stringResource(
                        R.string.author_target_from,
                        index + 1,
                        values.size
                    ),
                    style = AppTypography.caption
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver limits this to use inside a Column. It draws no card background and no
 * pay button, since the pager supplies the card.
 */
@Composable
fun ColumnScope.TargetSubscriptionView(value: TargetValue) {
    TargetTitleView(
        stringResource(R.string.author_target_from, value.currentValue, value.targetValue),
        stringResource(R.string.author_target_subscribers),
        value.isCompleted
    )
    TargetProgressView(value)
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        text = value.description,
        style = AppTypography.body
    )
}

@Composable
fun TargetTitleView(status: String, description: String, isCompleted: Boolean) {
    // Bottom alignment lines up the two text styles, while the icon opts out and centres itself
    // vertically.
    Row(verticalAlignment = Alignment.Bottom) {
        if (isCompleted) {
            // Color.Unspecified leaves the drawable's own colours untinted.
            Icon(
                painter = painterResource(R.drawable.ic_extra_check),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = Color.Unspecified
            )
            Spacer(value = 8)
        }
        Text(
            text = status,
            style = AppTypography.title
        )
        Spacer(value = 3)
        Text(
            text = description,
            style = AppTypography.subtitle
        )
    }
}

/**
 * Button content lambdas are kept at top level and passed as-is. A null contentDescription leaves
 * the arrows without a spoken label.
 */
private val arrowLeftButtonIcon: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
}

private val arrowRightButtonIcon: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
}
