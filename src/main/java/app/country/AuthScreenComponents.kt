/*
 * Builds a picker screen with two variants, each an image and two lines of text, and a helper that
 * sets up a modal sheet. VariantSelector keeps the chosen StepState in local state. The chip row
 * writes that state, and the image and both text lines read it, so tapping a chip redraws only
 * that content. The primary button does not depend on the choice and only forwards the caller's
 * onClick. rememberSheetState must be called from composition: it places the ModalSheet there and
 * returns its holder so the caller can drive it.
 */
package app.country

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppShapes
import app.theme.AppTheme
import app.download.AppHelpers
import app.ui.common2.ResourceString
import app.core.DefaultValueProvider
import app.ui.compose3.ComposeUtils
import app.ui4.ScreenComponents
import app.services.AppServices
import app.lambda.SheetStateHolder
import app.author.coroutines.ActionHandler
import app.sheet.SheetContent

object AuthScreenComponents {
    /**
     * A fixed list of two StepState entries. Its order sets the chip order and the number on each
     * chip, and VariantSelector uses the first entry as the default, so the list must never be
     * empty.
     */
    val variants = listOf(
        StepState(
            image = DefaultValueProvider(17),
            line1 = ResourceString(2131952552),
            line2 = ResourceString(2131952553),
        ),
        StepState(
            image = DefaultValueProvider(18),
            line1 = ResourceString(2131952554),
            line2 = ResourceString(2131952555),
        ),
    )

    @Composable
    fun VariantSelector(onClick: () -> Unit) {
        // Holds the chosen StepState item itself rather than a position, and chips are matched to
        // it with ==. remember keeps it across recompositions but not across activity recreation,
        // after which it resets to the first variant.
        var selectedIndex by remember { mutableStateOf(variants[0]) }

        Column(
            modifier = Modifier.navigationBarsPadding().padding(16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(2131952556),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.menuPrimary,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Chip labels are numbered from one, so the second entry (index 1) gets the format
                // argument 2.
                variants.forEachIndexed { index, item ->
                    VariantOption(
                        label = stringResource(2131952551, index + 1),
                        isSelected = item == selectedIndex,
                        onClick = { selectedIndex = item },
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The image resource comes from the chosen entry's provider, so switching chips swaps
            // the picture inside a fixed 256dp slot.
            Image(
                painter = painterResource(selectedIndex.image()),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(256.dp),
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = selectedIndex.line1.asString(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitlePrimary,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // minLines = 2 reserves two lines even when a variant's second text is shorter, so the
            // button below does not jump when the choice changes.
            Text(
                text = selectedIndex.line2.asString(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                minLines = 2,
                style = AppTheme.typography.subtitlePrimary,
            )

            // Adds a 24dp gap and returns the button caption
            ScreenComponents.PrimaryButton(
                AppHelpers.readPaddedText(Modifier, 24f, 2131952550),
                onClick,
                Modifier.fillMaxWidth().height(50.dp),
            )
        }
    }

    @Composable
    fun VariantOption(
        label: String,
        isSelected: Boolean,
        onClick: () -> Unit,
    ) {
        // A selected chip gets the brand border and the selectedBackground fill; an unselected
        // chip keeps a transparent fill and the plain border color.
        val borderColor = if (isSelected) AppTheme.colors.brand else AppTheme.colors.border

        InputChip(
            selected = isSelected,
            onClick = onClick,
            label = { Text(label) },
            modifier = Modifier.height(38.dp),
            shape = AppShapes.chip,
            colors = InputChipDefaults.inputChipColors().copy(
                containerColor = Color.Transparent,
                selectedContainerColor = AppTheme.colors.selectedBackground,
            ),
            border = ComposeUtils.createBorderStroke(1.dp, borderColor),
        )
    }

    @Composable
    fun rememberSheetState(): SheetStateHolder {
        val sheet = AppServices.rememberSheetHolder()
        val context = LocalContext.current
        val sheetModifier = Modifier.statusBarsPadding().fillMaxWidth()
        // Remembered so that the same semantics properties object is reused on every recomposition
        // instead of being rebuilt.
        val semanticsProperties = remember { ActionHandler(10) }
        AppServices.ModalSheet(
            sheet,
            sheetModifier.semantics(mergeDescendants = false, properties = semanticsProperties),
            PaddingValues(),
        ) {
            // The sheet content is built from the captured context, the fixed argument 27 and the
            // same holder that is returned below.
            SheetContent(context, 27, sheet).invoke()
        }
        return sheet
    }
}
