package to.telnetor.android.ui.components.poll

// One answer option of a poll: its id, text and share of the votes in percent.
data class OptionState(
    val id: Long,
    val text: String,
    val percent: Int,
)
