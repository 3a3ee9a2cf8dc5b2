/*
 * Immutable state of a poll card; its holder swaps in copies, and progressEntityIds names the
 * options awaiting a vote reply.
 */
package to.telnetor.android.ui.components.poll

data class PollState(
  val id: Long,
  val title: String,
  val countOfAnswers: Int,
  val isMultiple: Boolean,
  val isDivider: Boolean,
  val finishTime: String?,
  val finishType: FinishType,
  val isProgress: Boolean,
  val options: List<OptionState>,
  val answerEntityIds: Set<Long>,
  val progressEntityIds: Set<Long>
) {
  /**
   * FINISHED_TIME means the finish time has passed; FINISHED_CHECKBOX means the poll was closed
   * otherwise.
   */
  enum class FinishType {
    NONE,
    FINISHED_TIME,
    FINISHED_CHECKBOX
  }
}
