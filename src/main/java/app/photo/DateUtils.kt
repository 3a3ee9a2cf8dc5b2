package app.photo

import android.text.format.DateUtils as AndroidDateUtils
import app.ui.helpers.AppHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date and time texts of the lists and screens, in the device locale (formats built at first use).
 * Durations and relative times come from android.text.format.DateUtils.
 */
object DateUtils {

    /** "05.03.24": chat list rows older than a week. */
    @JvmField
    val numericDateFormat = SimpleDateFormat("dd.MM.yy", Locale.getDefault())

    /** Short weekday name: chat list rows of the last week. */
    @JvmField
    val weekdayFormat = SimpleDateFormat("EE", Locale.getDefault())

    /** "14:05": chat list rows and messages of today. */
    @JvmField
    val hourMinuteFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /** Day and month name, e.g. "5 March". */
    @JvmField
    val monthNameFormat = SimpleDateFormat("d MMMM", Locale.getDefault())

    /** Day, short month and time, e.g. "5 Mar 14:05". */
    @JvmField
    val dayMonthTimeFormat = SimpleDateFormat("d MMM HH:mm", Locale.getDefault())

    /** Full date and time, e.g. "5 March 2024 14:05". */
    val dateTimeLongFormat = SimpleDateFormat("d MMMM yyyy HH:mm", Locale.getDefault())

    @JvmStatic
    fun formatHourMinute(timeMillis: Long): String = hourMinuteFormat.format(Date(timeMillis))

    /** A span of milliseconds as "MM:SS", or "H:MM:SS" from one hour on. */
    @JvmStatic
    fun formatHms(durationMillis: Long): String = AndroidDateUtils.formatElapsedTime(durationMillis / 1000)

    /** A duration in milliseconds as "MM:SS" / "H:MM:SS". */
    @JvmStatic
    fun formatElapsed(durationMillis: Long): CharSequence = AndroidDateUtils.formatElapsedTime(durationMillis / 1000)

    /** How long ago [timeMillis] was, e.g. "5 minutes ago". */
    @JvmStatic
    fun formatRelativeTime(timeMillis: Long): String =
        AndroidDateUtils.getRelativeTimeSpanString(timeMillis).toString()

    /** The date with an abbreviated month, e.g. "Mar 5". */
    @JvmStatic
    fun formatShortDate(timeMillis: Long): String = AndroidDateUtils.formatDateTime(
        AppHelpers.getAppContext(),
        timeMillis,
        AndroidDateUtils.FORMAT_SHOW_DATE or AndroidDateUtils.FORMAT_ABBREV_MONTH
    )

    /** The dates from [from] to [to]; null unless both are set. */
    @JvmStatic
    fun formatDateRange(from: Long?, to: Long?): String? {
        if (from == null || to == null) return null
        return AndroidDateUtils.formatDateRange(
            AppHelpers.getAppContext(),
            from,
            to,
            AndroidDateUtils.FORMAT_SHOW_DATE
        )
    }
}
