package answers

// Add an answer option (at most 10).
object AddOption : AnswerEvent()
