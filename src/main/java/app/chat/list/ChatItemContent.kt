/*
 * Holds the content for one of four indicator or badge variants, selected by kind, and renders it
 * on invoke with a single untyped argument. Content is stored as Any? and cast on use: a String
 * for the animated badge text, SpinnerState for the progress spinner, a composable slot for
 * retained content, and ArrowIndicatorState for the refresh arrow. The argument is an
 * AnimatedVisibilityScope for kinds 0 and 2 or a Boolean visibility flag for kind 1 and any other
 * value, so content, argument and kind must match or a cast throws.
 */
package app.chat.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.CircularProgressIndicator as M3CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.theme.Dimens

class ChatItemContent(
    val color: Color,
    val content: Any?,
    val kind: Int
) {
    /**
     * Fixes kind at 2, so a composable slot built this way always renders through retainedContent.
     */
    constructor(content: (@Composable () -> Unit)?, color: Color) : this(color, content, 2)

    // Selects the content variant this instance renders.
    @Composable
    operator fun invoke(arg: Any) {
        when (kind) {
            0 -> animatedText(arg as AnimatedVisibilityScope)
            // The Boolean switches between an indeterminate indicator when true and the
            // state-driven indicator when false; kinds above 2 use it the same way.
            1 -> progress(arg as Boolean)
            2 -> retainedContent(arg as AnimatedVisibilityScope)
            else -> refreshIndicator(arg as Boolean)
        }
    }

    @Composable
    fun animatedText(scope: AnimatedVisibilityScope) {
        val modifier = Modifier
            .padding(start = 12.dp)
            .height(20.dp)
            .background(color, Dimens.tenDp)
            .padding(horizontal = 6.dp)
        val value = content as String

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            AnimatedContent(targetState = value, label = "ChangeBadgeText") { text ->
                Text(text = text)
            }
        }
    }

    @Composable
    fun progress(visible: Boolean) {
        val state = content as SpinnerState
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Full diameter of the arc plus stroke; for example an arc radius of 10 dp with a 2 dp
            // stroke gives a 24 dp box, so both indicators occupy the same space.
            val indicatorSize = (SpinnerArcRadius + SpinnerStrokeWidth) * 2
            if (visible) {
                CircularProgressIndicator(
                    modifier = Modifier.size(indicatorSize),
                    color = color,
                    strokeWidth = SpinnerStrokeWidth,
                    backgroundColor = Color.Transparent,
                    strokeCap = StrokeCap.Butt
                )
            } else {
                Spinner(state, color, Modifier.size(indicatorSize))
            }
        }
    }

    @Composable
    fun retainedContent(scope: AnimatedVisibilityScope) {
        // A null slot is allowed here and leads to the stored content being reused rather than
        // cleared.
        val slot = content as (@Composable () -> Unit)?
        val wrapped: (@Composable () -> Unit)? = if (slot != null) {
            { CompositionLocalProvider(LocalContentColor provides color, content = slot) }
        } else {
            null
        }
        // Keeps the last non-null content so it stays visible while the exit animation runs.
        val lastContent = remember { mutableStateOf(wrapped) }
        // Only a non-null slot overwrites the stored one, so nothing in this method ever resets it
        // to null once content has been shown.
        if (wrapped != null) {
            lastContent.value = wrapped
        }
        Box(contentAlignment = Alignment.Center) {
            lastContent.value?.invoke()
        }
    }

    @Composable
    fun refreshIndicator(visible: Boolean) {
        val state = content as ArrowIndicatorState
        if (visible) {
            M3CircularProgressIndicator(
                modifier = Modifier.size(ArrowIndicatorSize),
                color = color,
                strokeWidth = ArrowIndicatorStrokeWidth
            )
        } else {
            // The lambda is remembered per state so ArrowIndicator gets a stable reader that
            // fetches progress when it draws instead of a value captured at this recomposition.
            val progress = remember(state) { { state.progress } }
            ArrowIndicator(progress, color)
        }
    }
}
