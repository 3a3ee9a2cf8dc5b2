/*
 * Draws one of three toolbar pieces chosen by caseIndex, all wired to the same onClick: a colored
 * title bar with a back action, a lone icon button, or a Material top app bar.
 */
package app.country

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui4.ScreenComponents
import app.ui.layout.ColoredTitleBar
import app.ui.toolbar.ToolbarTitles

class ComposableLambda(
    private val caseIndex: Int,
    private val onClick: () -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Any index other than 0, 1 or 2 falls back to the same icon button as case 1.
        when (caseIndex) {
            0 -> ColoredTitleBar(title = stringResource(2131951651), onBackClick = onClick)
            1 -> ScreenComponents.IconButton(onClick = onClick)
            2 -> {
                val colors = AppTheme.colors.secondary
                val resolved = TopAppBarDefaults.topAppBarColors(containerColor = colors)
                // The navigation icon reuses case 1 with the same onClick, so tapping it behaves
                // like the standalone button.
                TopAppBar(
                    title = ToolbarTitles.title,
                    navigationIcon = { ComposableLambda(1, onClick).invoke() },
                    colors = resolved,
                )
            }
            else -> ScreenComponents.IconButton(onClick = onClick)
        }
    }
}
