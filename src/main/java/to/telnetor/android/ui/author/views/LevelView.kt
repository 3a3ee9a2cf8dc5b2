/*
 * Renders one subscription level as a card showing its title, monthly price, post units, optional
 * chat icons and, for non-owners, purchase controls. LevelView builds the card, hands each
 * PostUnit to LevelUnitView and hands the buttons to LevelButtons. LevelButtons reads
 * LevelState.flags to choose labels and enabled state. Nothing is handled here: each button
 * reports the level id, a LevelViewEvent and its shown label through the caller's onLevelEvent
 * callback.
 */
package to.telnetor.android.ui.author.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.OutlinedTextButton
import to.telnetor.android.ui.components.imageUnitView
import to.telnetor.android.ui.components.textUnitView
import to.telnetor.android.utils.ImageLoaders
import to.telnetor.mobile.R

/**
 * Takes the enclosing ColumnScope explicitly so its children stack inside the caller's Column. It
 * emits a buy button and, for purchased levels only, a second cancel-or-renew button.
 */
@Composable
fun LevelButtons(
    columnScope: ColumnScope,
    state: LevelState,
    onLevelEvent: (String, LevelViewEvent, String?) -> Unit,
) {
    with(columnScope) {

        Spacer(modifier = Modifier.height(16.dp))

        // CANCELED is checked before PURCHASED so a cancelled subscription shows its end date. For
        // example, flags {PURCHASED, CANCELED} give the valid-until label, {PURCHASED} gives the
        // subscribed label, and no flags give the price label. A null validUntil becomes an empty
        // string. Uppercasing with Locale.ROOT keeps the casing independent of the device locale.
        val buyText = when {
            state.flags.contains(LevelFlags.CANCELED) -> stringResource(R.string.author_levels_subscribed_valid_until, state.validUntil ?: "")
            state.flags.contains(LevelFlags.PURCHASED) -> stringResource(R.string.author_levels_subscribed)
            else -> stringResource(R.string.author_levels_subscribe_for, state.price)
        }.uppercase(Locale.ROOT)

        // The button is disabled for purchased levels, so BUY is sent only for unpurchased ones.
        // The disabled colors keep primary-colored text on a faint primary background.
        TextButton(
            text = buyText,
            onClick = { onLevelEvent.invoke(state.levelId, LevelViewEvent.BUY, buyText) },
            modifier = Modifier
                .fillMaxWidth()
                .height(38.dp),
            enabled = !state.flags.contains(LevelFlags.PURCHASED),
            colors = ButtonDefaults.buttonColors(
                disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.1f),
                disabledContentColor = MaterialTheme.colors.primary
            ),
            textStyle = AppTypography.buttonText
        )

        // A CANCELED level offers renew and sends RENEW, while any other purchased level offers
        // cancel and sends CANCEL.
        if (state.flags.contains(LevelFlags.PURCHASED)) {
            val cancelText =
                (if (state.flags.contains(LevelFlags.CANCELED)) stringResource(R.string.author_levels_subscribe_renew) else stringResource(R.string.author_levels_subscribe_cancel)).uppercase(Locale.ROOT)
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextButton(
                text = cancelText,
                onClick = { onLevelEvent.invoke(state.levelId, if (state.flags.contains(LevelFlags.CANCELED)) LevelViewEvent.RENEW else LevelViewEvent.CANCEL, cancelText) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp),
                textStyle = AppTypography.outlinedButtonText
            )
        }
    }
}

/**
 * Only text and image units are drawn, and other media types emit nothing. Text units with null or
 * empty items are skipped together with their spacer, so no blank gap appears. Images are clipped
 * to the card shape at a fixed 200dp height.
 */
@Composable
fun LevelUnitView(unit: PostUnit) {
    when (unit.type) {
        MediaType.text -> {
            if (!unit.content?.items.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(15.dp))
                textUnitView(unit = unit)
            }
        }
        MediaType.image -> {
            Spacer(modifier = Modifier.height(15.dp))
            imageUnitView(
                unit = unit,
                modifier = Modifier
                    .clip(ShapeTokens.card)
                    .fillMaxWidth()
                    .height(200.dp),
                imageLoader = ImageLoaders.default
            )
        }
        else -> {}
    }


}

@Composable
fun LevelView(
    state: LevelState,
    onLevelEvent: (String, LevelViewEvent, String?) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground.copy(alpha = 0.5f), ShapeTokens.card)
            .padding(16.dp)
    ) {
        Text(text = state.title, style = AppTypography.levelTitle)
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = stringResource(R.string.author_levels_in_month, state.price), style = AppTypography.body)

        state.units.forEach { unit ->
            LevelUnitView(unit = unit)
        }

        // The chat row appears only when there are icons. Each entry is a drawable resource id
        // drawn at 25dp in its own colors.
        if (state.icons.isNotEmpty()){
            Spacer(modifier = Modifier.height(10.dp))
            Row {
                Text(text = stringResource(R.string.author_levels_chat), style = AppTypography.body)
                state.icons.forEach {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(painter = painterResource(it), tint = Color.Unspecified, contentDescription = null, modifier = Modifier.size(25.dp))
                }
            }
        }

        // Owners see no purchase buttons. The Column's own scope is passed on so the buttons join
        // this card.
        if (!state.flags.contains(LevelFlags.IS_OWNER)) {
            LevelButtons(this, state, onLevelEvent)
        }
    }
}
