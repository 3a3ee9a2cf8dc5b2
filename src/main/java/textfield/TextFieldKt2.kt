/*
 * Lays out a text field from optional slots, each wrapped in a box tagged with a layout id, plus
 * an untagged container emitted first. All of them go to a Layout whose measure policy is a
 * PopupAction built from the label callback, the scale and the padding. calculateHeight and
 * calculateWidth turn measured slot sizes, dp padding times density, and a packed minimum
 * constraint into pixel sizes.
 */
package textfield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

val Spacing = 4f

@Composable
fun TextField(
    modifier: Modifier,
    textField: @Composable () -> Unit,
    placeholder: (@Composable (Modifier) -> Unit)?,
    label: (@Composable () -> Unit)?,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    scale: Float,
    onLabelMeasured: (Float) -> Unit,
    container: @Composable () -> Unit,
    supporting: (@Composable () -> Unit)?,
    paddingValues: PaddingValues
) {
    val alignment = Alignment.Center
    // Keyed on all three inputs, so a change to any of them builds a new policy; otherwise the
    // same instance is reused across recompositions.
    val policy = remember(onLabelMeasured, scale, paddingValues) {
        PopupAction(onLabelMeasured, scale, paddingValues)
    }
    val layoutDirection = LocalLayoutDirection.current
    Layout(
        content = {
            container()
            if (leading != null) {
                // Icons sit centered inside a box that also carries MinimumSize.
                Box(Modifier.layoutId("Leading").then(MinimumSize), contentAlignment = alignment) { leading() }
            }
            if (trailing != null) {
                Box(Modifier.layoutId("Trailing").then(MinimumSize), contentAlignment = alignment) { trailing() }
            }
            // Next to an icon the horizontal padding shrinks by TopPadding, but never below zero
            val startPadding = if (leading != null) (paddingValues.calculateStartPadding(layoutDirection) - TopPadding).coerceAtLeast(0.dp) else paddingValues.calculateStartPadding(layoutDirection)
            val endPadding = if (trailing != null) (paddingValues.calculateEndPadding(layoutDirection) - TopPadding).coerceAtLeast(0.dp) else paddingValues.calculateEndPadding(layoutDirection)
            val fieldModifier = Modifier
                .padding(start = startPadding, end = endPadding)
            placeholder?.invoke(Modifier.layoutId("Hint").then(fieldModifier))
            Box(
                Modifier.layoutId("TextField").then(fieldModifier),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = true
            ) { textField() }
            if (label != null) {
                Box(Modifier.layoutId("Label")) { label() }
            }
            if (supporting != null) {
                Box(Modifier.layoutId("Supporting").padding(supportingPadding())) { supporting() }
            }
        },
        modifier = modifier,
        measurePolicy = policy
    )
}

fun calculateHeight(
    leadingHeight: Int,
    trailingHeight: Int,
    labelHeight: Int,
    placeholderHeight: Int,
    textFieldHeight: Int,
    supportingHeight: Int,
    minimumHeight: Long,
    density: Float,
    paddingValues: PaddingValues
): Int {
    // Example with density 2, label 20 px, text 30 px, bottom padding 8 dp, top padding 16 dp and
    // placeholder 10 px: 30 + 16 + max(32, 5) = 78 px.
    val height = max(labelHeight, textFieldHeight) +
            paddingValues.calculateBottomPadding().value * density +
            max(
                paddingValues.calculateTopPadding().value * density,
                placeholderHeight / 2f
            )
    // minimumHeight is a packed Constraints value, and only its minHeight is used. Icons compete
    // with the text column, then supporting height is added below it. For example, an icon of 48
    // px against 78 px gives 78 plus the supporting height.
    return max(
        Constraints(minimumHeight).minHeight,
        max(
            leadingHeight,
            max(trailingHeight, height.roundToInt())
        ) + supportingHeight
    )
}

fun calculateWidth(
    leadingWidth: Int,
    trailingWidth: Int,
    textFieldWidth: Int,
    placeholderWidth: Int,
    labelWidth: Int,
    labelPlacedAsFloating: Boolean,
    minimumWidth: Long,
    density: Float,
    paddingValues: PaddingValues
): Int {
    // The widest of text, label and placeholder sets the column width, and the placeholder only
    // counts when the label floats. Both icon widths are then added. For example, text 100,
    // placeholder 80, label 60 and leading 48 give 148 px.
    val middleSection = max(
        textFieldWidth,
        max(
            if (labelPlacedAsFloating) placeholderWidth else 0,
            labelWidth
        )
    ) + leadingWidth + trailingWidth
    // A non-floating label also needs room for both horizontal paddings plus the placeholder. Left
    // plus right gives the same sum in either direction. For example, (16 + 16) dp × 2 + 80 px =
    // 144 px.
    val paddingWidth = if (labelPlacedAsFloating) {
        0
    } else {
        ((paddingValues.calculateLeftPadding(LayoutDirection.Ltr).value +
                paddingValues.calculateRightPadding(LayoutDirection.Ltr).value) * density).roundToInt() +
                placeholderWidth
    }
    return max(middleSection, max(paddingWidth, Constraints(minimumWidth).minWidth))
}
