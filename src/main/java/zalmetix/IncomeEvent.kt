package zalmetix

/** An event the income statistics screen sends to GeneralStatsDataViewModel (SelectPeriod, ResetPeriod). */
abstract class IncomeEvent

/** Goes back to the default period (GeneralStatsDataViewModel reloads the figures). */
object ResetPeriod : IncomeEvent()
