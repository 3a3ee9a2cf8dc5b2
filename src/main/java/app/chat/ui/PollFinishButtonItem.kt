/*
 * Lazy-list item that draws a button only for multiple-choice polls whose finish mode is NONE, and
 * draws nothing otherwise. The button shows the multiple-vote label and mirrors the poll's
 * isProgress flag. It stays disabled until at least one option is in answerEntityIds. Clicking it
 * calls onFinishClick.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.dispatch.DispatchingFunction0
import buttons.ToggleTextButton
import to.telnetor.android.R

class PollFinishButtonItem(
    private val poll: PollState,
    private val padding: Float,
    private val onFinishClick: DispatchingFunction0
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(self: LazyItemScope, composer: Composer, intValue: Int) {
        if (poll.isMultiple && poll.finishType == FinishMode.NONE) {
            Spacer(Modifier.height(15.dp))
            val remark = stringResource(id = R.string.polls_multiple_vote)
            val isProgress = poll.isProgress
            val enabled = poll.answerEntityIds.isNotEmpty()
            // Keying remember on onFinishClick keeps the same lambda instance across
            // recompositions until the dispatcher itself changes. This way the button is not
            // handed a new onClick on every pass.
            val onClick = remember(onFinishClick) { { onFinishClick() } }
            ToggleTextButton(
                text = remark,
                onClick = onClick,
                modifier = Modifier
                    .padding(horizontal = padding.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .fillMaxWidth(),
                isProgress = isProgress,
                enabled = enabled,
                iconLeft = null,
                color = AppTheme.textColors.inverseBody2,
                style = AppTheme.typography.menu
            )
        }
    }
}
