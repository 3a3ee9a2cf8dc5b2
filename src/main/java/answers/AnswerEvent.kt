package answers

// Events of the poll editor (the classes beside it; settings events extend SettingsEvent).
abstract class AnswerEvent
