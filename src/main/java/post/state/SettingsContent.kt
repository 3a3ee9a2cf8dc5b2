/*
 * Renders one settings element chosen by variant, acting on a shared MutableState. Variants 0 and
 * 1 draw a delete menu button whose click runs a StateAction on the holder, with code 19 or 20.
 * Variant 2 shows the holder's text when it is not blank. Any other variant invokes the holder's
 * value as composable content inside a Box.
 */
package post.state

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.theme.AppTheme
import app.ui.compose.StateAction
import app.ui6.TypographyTextButton
import to.telnetor.android.R

class SettingsContent(
    val stateHolder: MutableState<Any?>,
    val variant: Int
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun Content() {
        when (variant) {
            0 -> {
                TypographyTextButton(
                    title = stringResource(R.string.delete),
                    style = AppTheme.typography.menuPrimary,
                    onClick = remember { StateAction(stateHolder, 19) }
                )
            }

            1 -> {
                TypographyTextButton(
                    title = stringResource(R.string.delete),
                    style = AppTheme.typography.menuPrimary,
                    onClick = remember { StateAction(stateHolder, 20) }
                )
            }

            2 -> {
                // The holder must contain a String in this variant, or the cast throws.
                val renderer = stateHolder.value as String
                if (renderer.isNotBlank()) {
                    Text(text = renderer)
                }
            }

            else -> {
                Box(
                    modifier = Modifier.semantics {
                        // Exposes test tags inside this box as resource IDs, so UI automation can
                        // find them by ID.
                        testTagsAsResourceId = true
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    (stateHolder.value as @Composable () -> Unit).invoke()
                }
            }
        }
    }

}
