package formatting

import java.util.Locale

/**
 * A byte count in the largest unit (B, KB, MB, GB, TB, 1024 apart) that keeps it at or above 1,
 * with one decimal above bytes: 1536 gives "1.5 KB". Used in log lines.
 */
fun Long.formatDataValue(): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = this.toDouble()
    var unit = 0
    while (value >= 1024.0 && unit < units.size - 1) {
        value /= 1024.0
        unit++
    }
    return if (unit == 0) "$this B" else String.format(Locale.US, "%.1f %s", value, units[unit])
}
