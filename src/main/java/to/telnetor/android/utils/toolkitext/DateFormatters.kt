package to.telnetor.android.utils.toolkitext

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

/** Date and time texts of the screens, in the current default locale (read on each use). */
object DateFormatters {
    /** Minutes and seconds of a count-down, e.g. "01:30" (the SMS code timer). */
    val timerFormat: SimpleDateFormat
        get() = SimpleDateFormat("mm:ss", Locale.getDefault())

    /** A day, e.g. "12.03.2024" (the post filter's period label). */
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /** A duration given in seconds, as "MM:SS" or "H:MM:SS". */
    fun formatDuration(durationSec: Long): CharSequence = DateUtils.formatElapsedTime(durationSec)
}
