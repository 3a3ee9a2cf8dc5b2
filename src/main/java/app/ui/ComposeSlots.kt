/*
 * Picks composable content by index, and the three shared instances call one another to nest their
 * content.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppNightModeTheme
import app.theme.AppTheme

class ComposeSlots(private val index: Int) {
    companion object {
        val placeholderContent = ComposeSlots(0)
        val titleContent = ComposeSlots(1)
        val bodyContent = ComposeSlots(2)
    }

    @Composable
    operator fun invoke() {
        // Index 0 wraps slot 2 in the night theme. Slot 2 puts slot 1 on a background Surface, and
        // slot 1 draws a Scaffold holding the progress bar. So placeholderContent renders all
        // three layers, and any index other than 0 or 1 takes the Surface branch.
        when (index) {
            0 -> ThemePreview()
            1 -> Scaffold(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) { innerPadding ->
                InnerPaddingContent(innerPadding)
            }
            else -> Surface(Modifier.fillMaxSize(), color = AppTheme.colors.background) {
                titleContent()
            }
        }
    }

    @Composable
    private fun ThemePreview() {
        AppNightModeTheme {
            bodyContent()
        }
    }
}
