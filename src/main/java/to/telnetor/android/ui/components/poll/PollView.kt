/*
 * Adds a poll's rows to a lazy list: an optional divider, a header with finish time and title, one
 * row per option, a vote button for open multiple-choice polls, and a footer with the answer
 * count. Every row reads from the snapshot in asyncState.state. Clicks are passed back to
 * asyncState by launching coroutines in its scope. The list only shows new values when that state
 * changes.
 */
package to.telnetor.android.ui.components.poll

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ButtonColors
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.mobile.R
import kotlinx.coroutines.launch

fun LazyListScope.pollViewItems(
    asyncState: PollAsyncState,
    horizontalPadding: Dp,
) {
    val state = asyncState.state

    // A null state adds no items at all, not an empty placeholder.
    state ?: return

    // Both handlers do nothing when asyncState.scope is null, because the safe call skips launch.
    // The trailing Unit makes each lambda return Unit instead of the launched Job.
    val onItemChecked = { index: Int, optionState: OptionState ->
        asyncState.scope?.launch { asyncState.checked(optionState.id) }
        Unit
    }
    val onVoteClick: () -> Unit = {
        asyncState.scope?.launch { asyncState.sendCurrent() }
        Unit
    }

    val options = state.options

    // This item is always added. When isDivider is false it simply composes nothing.
    item {
        if (state.isDivider) {
            Spacer(Modifier.height(15.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = ThemeColors.dividerColor,
                thickness = 1.dp,
            )
            Spacer(Modifier.height(15.dp))
        }
    }

    // Header
    item {
        val finishTime = state.finishTime
        // The finish-time caption and its spacer appear only when finishTime is non-null. The
        // title below always shows, cut to one line with an ellipsis.
        if (finishTime != null) {
            Text(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                text = finishTime,
                style = AppTypography.captionStyle,
            )
            Spacer(Modifier.height(5.dp))
        }
        Text(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth(),
            text = state.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleStyle,
        )
        Spacer(Modifier.height(5.dp))
    }

    // An option is checked when its id is in answerEntityIds, and shows its own spinner when its
    // id is in progressEntityIds. Every option is read-only while isProgress is true or once
    // finishType is anything but NONE. For example, with finishType NONE and isProgress false,
    // options stay clickable.
    itemsIndexed(items = options) { index, option ->
        Spacer(Modifier.height(10.dp))
        OptionView(
            state = option,
            checked = state.answerEntityIds.contains(option.id),
            isCheckbox = state.isMultiple,
            isReadOnly = state.isProgress || (state.finishType != PollState.FinishType.NONE),
            isProgress = state.progressEntityIds.contains(option.id),
            horizontalPadding = horizontalPadding.value,
            onClick = { optionState -> onItemChecked(index, optionState) }
        )
    }

    // "Vote" button at the end
    item {
        // The button appears only for multiple-choice polls that are not finished. It is disabled
        // until at least one answer is chosen, so an empty answerEntityIds disables it.
        if (state.isMultiple && state.finishType == PollState.FinishType.NONE) {
            Spacer(Modifier.height(15.dp))
            val text = stringResource(R.string.poll_button_to_vote)
            val isEnabled = state.answerEntityIds.isNotEmpty()
            TextButtonProgress(
                text = text,
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth()
                    .height(40.dp)
                    .fillMaxWidth(),
                showProgressIndicator = state.isProgress,
                textStyle = AppTypography.buttonStyle,
                textColor = ButtonColors.textColor,
                onClick = { onVoteClick() },
                enabled = isEnabled,
            )
        }
    }

    // Footer
    item {
        Spacer(Modifier.height(15.dp))
        val count = state.countOfAnswers
        // Reading the configuration makes the text update on configuration changes
        LocalConfiguration.current
        val resources = LocalContext.current.resources
        // A count of 0 uses its own string instead of the plural resource, since some locales,
        // English among them, have no zero plural form. For count 3, the value 3 is passed both as
        // the quantity and as the format argument.
        val votedRes = if (count == 0) {
            resources.getString(R.string.poll_count_of_answers_zero)
        } else {
            resources.getQuantityString(
                R.plurals.poll_count_of_answers, count, count
            )
        }
        Text(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .fillMaxWidth(),
            text = votedRes,
            style = AppTypography.captionStyle,
        )
    }
}
