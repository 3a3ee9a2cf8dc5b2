/*
 * Draws the rating picker: RatingList spreads the given RatingItems across one centred row, and
 * RatingItemView draws each one as a tappable card with an icon over a caption. Neither keeps a
 * selection. The caller passes selectedItem in and gets taps back through onItemSelected, so a tap
 * changes nothing on screen until the caller passes a new selection. The row is a selectable group
 * and each card has the radio button role, so accessibility services treat the cards as one set of
 * options.
 */
package to.telnetor.android.ui.rate

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.feedback.RatingItem
import to.telnetor.android.theme.AppColors
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.AppTypography

/**
 * One option card: selected only switches its border and fill, and a tap always reports value,
 * even when the card is already selected.
 */
@Composable
fun RatingItemView(
    modifier: Modifier = Modifier,
    value: RatingItem,
    selected: Boolean,
    onItemSelected: (RatingItem) -> Unit
) {
    // Recomputed only when selected changes.
    val (borderColor, backgroundColor) = remember(selected) {
        val border = if (selected) AppColors.primary else AppColors.outline
        val background = if (selected) AppColors.primary.copy(alpha = 0.1f) else Color.Unspecified
        Pair(border, background)
    }
    // The same shape clips, borders and fills the card, so the tap ripple and the fill stay inside
    // the border's rounded corners.
    val shape = ShapeTokens.card
    val horizontalPadding = 10.dp
    // Padding comes last, so the border and fill cover the whole card and only the content is
    // inset: 12dp at the top and 10dp on the other sides.
    Column(
        modifier = modifier
            .clip(shape)
            .selectable(
                selected = selected,
                enabled = true,
                role = Role.RadioButton,
                onClick = { onItemSelected(value) }
            )
            .border(1.dp, borderColor, shape)
            .background(backgroundColor, shape)
            .padding(
                start = horizontalPadding,
                top = 12.dp,
                end = horizontalPadding,
                bottom = horizontalPadding
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title below already names the option, and Unspecified tint keeps the icon's own
        // colours.
        Icon(
            painter = painterResource(value.iconResId),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // Reuses the 10dp padding value as the icon–title gap.
        Spacer(Modifier.height(horizontalPadding))
        Text(
            text = stringResource(value.textResId),
            style = AppTypography.caption
        )
    }
}

@Composable
fun RatingList(
    items: List<RatingItem>,
    selectedItem: RatingItem?,
    onItemSelected: (RatingItem) -> Unit
) {
    // BoxWithConstraints supplies maxWidth, the width the row may take, which the item width below
    // is computed from.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Example: maxWidth 300dp with 5 items gives (300 - 4 × 8) / 5 = 53.6dp, below the 62dp
        // cap. With an empty list nothing is drawn, so itemWidth goes unused.
        val spacing = 8.dp
        // Split the available width evenly between the items, capped at 62dp each
        val itemWidth = min(62.dp, (maxWidth - spacing * (items.size - 1)) / items.size)
        // Center keeps capped items in the middle: at 400dp with 5 items, (400 − 32) / 5 = 73.6dp
        // is capped to 62dp, so the row takes 5 × 62 + 32 = 342dp and leaves 29dp on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectableGroup(),
            horizontalArrangement = Arrangement.Center
        ) {
            // A gap goes before every item but the first, so n items get n − 1 gaps, the same
            // count the width formula subtracts.
            items.forEachIndexed { index, item ->
                if (index != 0) {
                    Spacer(Modifier.width(spacing))
                }
                // Selection is by equality with selectedItem; a null selectedItem leaves every
                // card unselected.
                RatingItemView(
                    modifier = Modifier.width(itemWidth),
                    value = item,
                    selected = item == selectedItem,
                    onItemSelected = onItemSelected
                )
            }
        }
    }
}
