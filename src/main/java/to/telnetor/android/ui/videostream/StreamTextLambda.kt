/*
 * Composable bar pieces chosen by the index of one of two fixed companion instances. Index 0 draws
 * an icon tinted with the secondary text colour. Any other index draws a ThreeSlotBar whose back
 * action pops the navigation back stack.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import components.ThreeSlotBar
import navigation.LocalNavigationState
import theme.textColors

class StreamTextLambda private constructor(private val index: Int) {
    companion object {
        val ICON_BANNER = StreamTextLambda(index = 0)
        val CLICK_BUTTON = StreamTextLambda(index = 1)
    }

    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                Icon(
                    painter = painterResource(2131233651),
                    contentDescription = null,
                    tint = textColors.secondary
                )
            }

            else -> {
                // Reading the composition local here ties the back action to the navigation state
                // in scope where this is composed.
                val navController = LocalNavigationState.current
                val title = stringResource(2131952990)
                // Keying remember on navController reuses one lambda across recompositions and
                // replaces it only when the navigation state object changes.
                val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
                ThreeSlotBar(
                    title = title,
                    onBack = onBack
                )
            }
        }
    }
}
