package answers

// Drop the poll's selection.
object Deselect : AnswerEvent()
