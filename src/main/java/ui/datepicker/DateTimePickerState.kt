/*
 * Keeps one Calendar as the picked moment and publishes it to Compose as an InputDateState.
 * updateDate and updateTime each change part of the calendar, applyDateMillis loads a whole
 * moment, and resetToNow restarts from the current time. All four end in updateState, which
 * formats the texts, flags moments already past and, for user changes, calls onChanged.
 */
package ui.datepicker

import app.geometry.DateFormats
import app.ui.common2.EmptyContent
import app.ui.compose2.wrapString
import androidx.compose.runtime.mutableStateOf
import java.util.Calendar
import java.util.Date

class DateTimePickerState(private val onChanged: () -> Unit) {
    
    /**
     * Starts with empty texts and date 0 until the first update call.
     */
    private val stateHolder = mutableStateOf(
        InputDateState(
            dateText = EmptyContent,
            timeText = EmptyContent,
            date = 0,
            isError = false
        )
    )
    /**
     * Exposes the same mutable holder, not a read-only view.
     */
    val state = stateHolder
    
    private var calendar: Calendar = Calendar.getInstance()
    
    fun updateDate(selectedDate: Long?) {
        if (selectedDate == null) {
            return
        }
        // Only year, month and day come from the selected moment; the hour, minute and seconds
        // already in the calendar stay.
        val now = Calendar.getInstance()
        now.timeInMillis = selectedDate
        calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, now.get(Calendar.MONTH))
        calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
        updateState(calendar.timeInMillis, userChange = true)
    }
    
    fun updateTime(hour: Int, minute: Int) {
        // Seconds and milliseconds are not cleared and keep whatever the calendar held.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        updateState(calendar.timeInMillis, userChange = true)
    }
    
    fun resetToNow() {
        calendar = Calendar.getInstance()
        // For example, called at 14:55 the picked moment becomes 15:05, ahead of now, so isError
        // starts false.
        calendar.add(Calendar.MINUTE, 10)
        updateState(calendar.timeInMillis, userChange = true)
    }
    
    fun applyDateMillis(dateMillis: Long?) {
        // Null or non-positive input falls back to resetToNow, which does call onChanged although
        // this method otherwise reports no user change.
        if (dateMillis == null || dateMillis <= 0L) {
            resetToNow()
            return
        }
        calendar.timeInMillis = dateMillis
        updateState(calendar.timeInMillis, userChange = false)
    }
    
    private fun updateState(currentMoment: Long, userChange: Boolean) {
        val dayMonth = DateFormats.dayMonthTimeFormat.format(Date(currentMoment))
        val time = DateFormats.hourMinuteFormat.format(Date(currentMoment))
        // Checked only at update time; the flag does not turn true later as the clock passes the
        // moment.
        val isError = currentMoment < System.currentTimeMillis()
        
        stateHolder.value = stateHolder.value.copy(
            dateText = dayMonth.wrapString(),
            timeText = time.wrapString(),
            date = currentMoment,
            isError = isError
        )
        if (userChange) {
            onChanged.invoke()
        }
    }
}
