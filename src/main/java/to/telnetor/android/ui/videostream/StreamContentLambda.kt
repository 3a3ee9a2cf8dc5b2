/*
 * Composable pieces of the stream screen, chosen by the index of one of four fixed companion
 * instances. Each piece casts the loosely typed state argument according to its index, and a state
 * of another type fails the cast. Indexes 0 and 1 choose between two images on a Boolean, index 2
 * draws an action button from a Dp height, and other indexes show a nullable Int count. The scope
 * argument is never read.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import text.StyledText
import theme.icons
import uicommon.actionButton

/**
 * The private constructor limits instances to the four companion values, so index is always 0 to
 * 3.
 */
class StreamContentLambda private constructor(private val index: Int) {
    companion object {
        val STREAM_ICON = StreamContentLambda(index = 0)
        val STREAM_ICON_OFF = StreamContentLambda(index = 1)
        val PULL_CONTAINER = StreamContentLambda(index = 2)
        val COUNTER_TEXT = StreamContentLambda(index = 3)
    }

    @Composable
    operator fun invoke(scope: Any, state: Any?) {
        when (index) {
            0 -> {
                // One white tint is shared by both images of this branch.
                val colorFilter = ColorFilter.tint(Color.White)
                if (state as Boolean) {
                    Image(
                        painter = painterResource(2131233319),
                        contentDescription = null,
                        colorFilter = colorFilter
                    )
                } else {
                    Image(
                        painter = painterResource(2131233318),
                        contentDescription = null,
                        colorFilter = colorFilter
                    )
                }
            }

            // Unlike index 0, these images are drawn without a colour filter.
            1 -> {
                if (state as Boolean) {
                    Image(
                        painter = painterResource(2131233407),
                        contentDescription = null
                    )
                } else {
                    Image(
                        painter = painterResource(2131233406),
                        contentDescription = null
                    )
                }
            }

            2 -> {
                // The Dp height is handed to Modifier.d and applied to the action button's
                // modifier.
                val height = state as Dp
                actionButton(
                    icons.refreshApp,
                    2131952988,
                    stringResource(2131952987),
                    Modifier.d(height)
                )
            }

            else -> {
                // A null count draws nothing; a count of 5 draws "5 " with a trailing space.
                val count = state as Int?
                if (count != null) {
                    StyledText("$count ", null)
                }
            }
        }
    }
}
