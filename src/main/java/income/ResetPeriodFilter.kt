package income

// Puts the income events' period back to its default (the events list's "all time" choice).
object ResetPeriodFilter : GeneralStatsEventsIntent()
