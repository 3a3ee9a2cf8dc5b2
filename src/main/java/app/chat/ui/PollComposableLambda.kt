/*
 * Renders one of three poll fragments, chosen by an integer kind, from an untyped data field that
 * is cast when drawn. Kind 0 draws the header: an optional finish time, then a one-line ellipsized
 * title. Kind 1 draws the vote count. Any other kind wraps a supplied composable content lambda in
 * a full-size, vertically scrollable box. The constructor's padding is applied as horizontal dp to
 * every text and is also handed to the content lambda. Each caller must pair the kind with the
 * matching data type, because a mismatch fails at the cast.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import to.telnetor.android.R

class PollComposableLambda(
    private val kind: Int,
    private val data: Any,
    private val padding: Float
) : Function3<Any, Composer, Int, Unit> {
    @Composable
    override fun invoke(self: Any, composer: Composer, intValue: Int) {
        // Kinds 0 and 1 require data to be a PollState. Every other value, including negative
        // ones, falls through to the content branch.
        when(kind) {
            0 -> {
                // Header
                val pollState = data as PollState
                // The finish time and its 5 dp spacer are drawn only when finishTime is non-null.
                // Without it, the header starts directly with the title.
                pollState.finishTime?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(horizontal = padding.dp),
                        color = AppTheme.textColors.caption,
                        style = AppTheme.typography.subtitle
                    )
                    Spacer(Modifier.height(5.dp))
                }
                Text(
                    pollState.title,
                    modifier = Modifier
                        .padding(horizontal = padding.dp)
                        .fillMaxWidth(),
                    color = AppTheme.textColors.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.tab
                )
                Spacer(Modifier.height(5.dp))
            }
            1 -> {
                val pollState = data as PollState
                Spacer(Modifier.height(15.dp))
                Text(
                    if (pollState.countOfAnswers == 0) {
                        stringResource(id = R.string.polls_zero_voices)
                    } else {
                        pluralStringResource(
                            id =  R.plurals.polls_voices,
                            count = pollState.countOfAnswers,
                            pollState.countOfAnswers
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = padding.dp)
                        .fillMaxWidth(),
                    color = AppTheme.textColors.caption,
                    style = AppTheme.typography.subtitle
                )
            }
            else -> {
                // Scrollable content of the pull-to-refresh box
                @Suppress("UNCHECKED_CAST")
                val content = data as @Composable BoxScope.(Dp) -> Unit
                // The second verticalScroll argument enables scrolling, so content taller than the
                // filled box can be scrolled.
                Box(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState(), true)
                ) {
                    // The content gets the box scope as its receiver and the padding in dp, so it
                    // can match the header's horizontal inset.
                    content(this, padding.dp)
                }
            }
        }
    }
}
