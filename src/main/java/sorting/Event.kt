package sorting

/** What an income list (post sales, donations, subscribers) is ordered by; BlogStatsRepository sends "time"/"on_time" for DATE. */
enum class Event { DATE }
