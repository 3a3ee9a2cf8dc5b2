package answers

// Reset the poll's end date and time to now.
object ResetToNow : SettingsEvent()
