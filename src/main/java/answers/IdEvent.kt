package answers

// A date picked for the poll's end (null: none).
data class IdEvent(val date: Long?) : SettingsEvent()
