package income

// Intents of the income events list (the classes beside it).
abstract class GeneralStatsEventsIntent
