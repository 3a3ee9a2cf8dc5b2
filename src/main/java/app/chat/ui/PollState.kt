/*
 * Immutable poll snapshot for the UI. answerEntityIds holds the selected option ids, and
 * progressEntityIds holds the ids waiting on a vote.
 */
package app.chat.ui

data class PollState(
    val id: Long,
    val title: String,
    val countOfAnswers: Int,
    val isMultiple: Boolean,
    val isDivider: Boolean,
    val finishTime: String?,
    val finishType: FinishMode,
    val isProgress: Boolean,
    val options: ArrayList<OptionValue>,
    val answerEntityIds: Set<Long>,
    val progressEntityIds: Set<Long>
)
