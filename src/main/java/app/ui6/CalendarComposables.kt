/*
 * Renders a date-range calendar picker built on the compose-calendar library's SelectableCalendar,
 * with custom day cells, month header and weekday row plugged into its slots. DateRangePicker
 * turns the optional start and end timestamps into an initial LocalDate list through
 * buildDateRange, creates a period-mode selection state, and reports each selection change back
 * through onSelect. Every CalendarDay cell reads and updates that shared DynamicSelectionState,
 * while MonthHeader changes the shown month by writing MonthState.currentMonth.
 */
package app.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dates.atStartOfDay2
import app.geometry.DateFormats
import io.github.boguszpawlowski.composecalendar.SelectableCalendar
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import io.github.boguszpawlowski.composecalendar.selection.SelectionMode
import theme.AppPalette
import app.theme.AppShapes
import app.theme.AppTheme
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

@JvmField
val zeroFlag = 0x0

/**
 * Milliseconds in a day minus one, 86,400,000 − 1 = 86,399,999; added to a midnight timestamp it
 * gives the last millisecond of that day.
 */
@JvmField
val endOfDayOffset = TimeUnit.DAYS.toMillis(1) - 1

@Composable
fun DateRangePicker(
    modifier: Modifier,
    startDate: Long?,
    endDate: Long?,
    onSelect: (List<LocalDate>) -> Unit
) {
    val startLocalDate = startDate.atStartOfDay2()
    val initialMonth = YearMonth.from(startLocalDate ?: LocalDate.now())
    // Seeds the selection: a start alone gives [start], then an end expands it to every day from
    // start to end, so March 3 and March 5 give March 3, 4 and 5. With only an end date the first
    // call leaves the list empty, so the result is just [end].
    val initialSelection = emptyList<LocalDate>()
        .buildDateRange(startDate.atStartOfDay2())
        .buildDateRange(endDate.atStartOfDay2())

    val state = rememberSelectableCalendarState(
        initialMonth = initialMonth,
        initialSelection = initialSelection,
        initialSelectionMode = SelectionMode.Period,
    )

    // Keyed on Unit, so the collector starts once and lives as long as this composable;
    // snapshotFlow emits the current selection first and then each changed value, so the initial
    // selection also reaches onSelect.
    LaunchedEffect(Unit) {
        snapshotFlow { state.selectionState.selection }.collect { onSelect(it) }
    }

    // Border, background and clip all use AppShapes.large, so the stroke, the fill and the clipped
    // day cells follow the same rounded outline.
    SelectableCalendar(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .border(
                width = 1.dp,
                color = AppTheme.colors.stroke,
                shape = AppShapes.large
            )
            .background(
                color = AppTheme.colors.surface,
                shape = AppShapes.large
            )
            .clip(AppShapes.large),
        calendarState = state,
        dayContent = { CalendarDay(it) },
        monthHeader = { MonthHeader(it) },
        daysOfWeekHeader = { WeekdayRow(it) },
        monthContainer = { content -> content(PaddingValues()) },
    )
}

/**
 * A square cell for one day, whose tap goes to both the optional onClick and the shared selection
 * state, which applies it under its current selection mode.
 */
@Composable
fun CalendarDay(
    state: DayState<DynamicSelectionState>,
    modifier: Modifier = Modifier,
    currentDayColor: Color = AppTheme.textColors.primary,
    textColor: Color = AppTheme.textColors.secondary,
    onClick: (LocalDate) -> Unit = {},
) {
    val day = state.day
    val date = day.date
    val selectionState = state.selectionState
    val isSelected = selectionState.isDateSelected(date)

    // Branch order sets priority: today keeps currentDayColor even when selected, and a selected
    // day from an adjacent month uses textColor rather than the disabled color.
    val dayTextColor = when {
        day.isCurrentDay -> currentDayColor
        isSelected -> textColor
        !day.isFromCurrentMonth -> AppTheme.textColors.disabled
        else -> textColor
    }

    // Selected days get the accent fill and all others stay transparent; zero elevation keeps the
    // cells flat inside the bordered calendar.
    Card(
        modifier = modifier.aspectRatio(1f),
        shape = RectangleShape,
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) AppTheme.colors.accent else Color.Transparent
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // onClick runs before the selection state handles the tap, so it sees the
                    // selection as it was before this tap.
                    onClick(date)
                    selectionState.onDateSelected(date)
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(text = date.dayOfMonth.toString(), color = dayTextColor)
        }
    }
}

/**
 * Shows the displayed month's name and year with previous and next arrows; the arrows write
 * monthState.currentMonth, which is what moves the calendar to another month.
 */
@Composable
fun MonthHeader(
    monthState: MonthState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(20.dp))

        val month = monthState.currentMonth
        val calendar = Calendar.getInstance()
        // Pin the day so that switching to a shorter month does not roll over into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // java.util.Calendar counts months from zero, hence monthValue - 1; March (3) is stored as
        // 2.
        calendar.set(Calendar.MONTH, month.monthValue - 1)
        calendar.set(Calendar.YEAR, month.year)
        // Uppercasing with Locale.ROOT keeps the result free of locale-specific case rules such as
        // the Turkish dotted i.
        val monthName = DateFormats.monthFormat.format(calendar.time).uppercase(Locale.ROOT)

        Text(text = monthName, style = AppTheme.typography.title)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = monthState.currentMonth.year.toString(), style = AppTheme.typography.title)
        // The weighted spacer takes all remaining width, pushing the arrow pair to the right edge.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))

        // 62 by 30 dp holds the two 30 dp buttons side by side inside the 1 dp circular outline.
        Row(
            modifier = Modifier
                .size(62.dp, 30.dp)
                .border(1.dp, AppTheme.colors.stroke, CircleShape)
        ) {
            IconButton(
                onClick = { monthState.currentMonth = monthState.currentMonth.minusMonths(1) },
                modifier = Modifier
                    .background(AppPalette.base.copy(alpha = 0.1f), CircleShape)
                    .size(30.dp)
            ) {
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            IconButton(
                onClick = { monthState.currentMonth = monthState.currentMonth.plusMonths(1) },
                modifier = Modifier
                    .background(AppPalette.base.copy(alpha = 0.1f), CircleShape)
                    .size(30.dp)
            ) {
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }

        Spacer(modifier = Modifier.width(10.dp))
    }
}

/**
 * Lays out one label per DayOfWeek in the order the calendar passes them, with weight(1f) giving
 * each label an equal share of the row width.
 */
@Composable
fun WeekdayRow(
    days: List<DayOfWeek>,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        days.forEach { day ->
            val name = day.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(Locale.ROOT)
            Text(
                text = name,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .weight(1f)
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption
            )
        }
    }
}

/**
 * Extends the range to [date]: every day from the first date of the list up to [date].
 * A null [date] leaves the list unchanged; an empty list yields just [date].
 */
fun List<LocalDate>.buildDateRange(date: LocalDate?): List<LocalDate> {
    if (date == null) {
        return this
    }
    if (isEmpty()) {
        return listOf(date)
    }
    // The day difference sets the count: first March 3 and date March 5 give 0..2, mapped to March
    // 3, 4 and 5. Only first() is kept, so later elements are replaced, and a date before first()
    // makes the range empty and returns an empty list.
    return (0L..(date.toEpochDay() - first().toEpochDay())).map { first().plusDays(it) }
}
