/*
 * Holds shared formatters using the default locale and turns epoch seconds into a
 * day.month.two-digit-year string.
 */
package app.format

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object DateFormatUtils {

    val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
    val dateFormat = DateTimeFormatter.ofPattern("dd.MM.yy", Locale.getDefault())

    /**
     * Converts in the system default zone, so 0 gives 01.01.70 in UTC but 31.12.69 in a zone
     * behind UTC.
     */
    fun formatDate(epochSeconds: Long): String {
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault())
        return dateTime.format(dateFormat)
    }
}
