/*
 * Lets the user pick a date period on a month calendar and hands it back as a pair of
 * epoch-millisecond bounds. The incoming PeriodFilter seeds the calendar state: its start picks
 * the first visible month, and fillDateRange builds the preselected days. SelectableCalendar then
 * draws the grid with the local day cell, month header and week header. Tapping a day updates the
 * library's period selection. The apply button turns that selection into the pair passed to
 * onApply. Horizontal swiping is disabled, so the header arrows are the only way to change months.
 */
package to.telnetor.android.ui.author.screens.filter

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.github.boguszpawlowski.composecalendar.SelectableCalendar
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.selection.SelectionMode

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import to.telnetor.android.theme.AppTheme
import to.telnetor.android.ui.components.TelnetorButton
import to.telnetor.android.ui.components.TelnetorToolbar
import to.telnetor.android.utils.toolkitext.monthStandaloneFormat
import to.telnetor.mobile.R

@Composable
internal fun FilterPeriodScreen(
  filterState: PeriodFilter,
  onApply: (Pair<Long?, Long?>) -> Unit,
  onClose: () -> Unit
) {
  // The calendar opens on the month of the filter's start, or on today's month when there is no
  // start. The selection is built in two steps: an empty list plus the start gives a one-day list,
  // and adding the end then expands it to every day in between. For example, 3 to 5 March gives
  // [3, 4, 5]. When only the end is set, the selection is that one day.
  val state = rememberSelectableCalendarState(
    initialMonth = YearMonth.from(filterState.from.toLocalDate() ?: LocalDate.now()),
    initialSelection = emptyList<LocalDate>()
      .fillDateRange(filterState.from.toLocalDate())
      .fillDateRange(filterState.to.toLocalDate()),
    initialSelectionMode = SelectionMode.Period
  )
  Column(Modifier.fillMaxSize()) {
    TelnetorToolbar(
      navigationIcon = painterResource(id = R.drawable.ic_back),
      title = stringResource(id = R.string.author_filter_period),
      onNavigationStartIconClick = { onClose() },
      elevation = 0.dp
    )
    Spacer(Modifier.height(10.dp))
    SelectableCalendar(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .border(
          width = 1.dp,
          color = AppTheme.colors.secondaryGridSeparator,
          shape = AppTheme.shapes.roundedM
        ),
      calendarState = state,
      dayContent = { FilterDay(it) },
      monthHeader = { MonthHeader(it) },
      weekHeader = { WeekHeader(it) },
      horizontalSwipeEnabled = false
    )
    // This weighted spacer takes up the leftover height, which keeps the apply button pinned near
    // the bottom of the column.
    Spacer(
      Modifier
        .fillMaxHeight()
        .weight(1f)
    )
    Spacer(Modifier.height(16.dp))
    Row(Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp)) {
      TelnetorButton(
        modifier = Modifier
          .fillMaxWidth()
          .height(48.dp)
          .weight(1f),
        text = stringResource(id = R.string.author_filter_apply),
        onClick = {
          onApply(
            when (state.selectionState.selection.size) {
              // A single picked day gives only a lower bound, and the upper bound stays null, so
              // the period has no end.
              1 -> {
                val from = state.selectionState.selection.firstOrNull().toEpochMillisSafe()
                from to null
              }
              else -> {
                // Selections of two or more days land here, and so does an empty one. The upper
                // bound is the last day's millis plus dayEndOffsetMillis, so the period covers the
                // whole of that day.
                val from = state.selectionState.selection.firstOrNull().toEpochMillisSafe()
                // end of the last selected day
                val to = state.selectionState.selection.lastOrNull()
                  .toEpochMillisSafe()
                  ?.plus(dayEndOffsetMillis)
                from to to
              }
            }
          )
        }
      )
    }
    Spacer(Modifier.height(16.dp))
  }
}

@Composable
private fun FilterDay(
  state: DayState<*>,
  modifier: Modifier = Modifier,
  selectionColor: Color = AppTheme.colors.primaryText,
  currentDayColor: Color = AppTheme.colors.primarySeparator,
  onClick: (LocalDate) -> Unit = {},
) {
  val date = state.date
  val selectionState = state.selectionState
  val isDateSelected = selectionState.isDateSelected(date)

  // In the unselected branch the current-month test comes before the current-day test. So today
  // inside the shown month uses selectionColor, and currentDayColor only applies to today shown
  // from a neighbouring month. A selected day from another month also gets currentDayColor.
  val textColor = when {
    isDateSelected && state.isFromCurrentMonth -> selectionColor
    !isDateSelected -> when {
      state.isFromCurrentMonth -> selectionColor
      state.isCurrentDay -> currentDayColor
      else -> AppTheme.colors.secondaryText
    }
    else -> currentDayColor
  }

  // Cells are square. A selected day gets the accent background, and all other days stay
  // transparent.
  Surface(
    modifier = modifier.aspectRatio(1f),
    shape = RectangleShape,
    color = if (isDateSelected) AppTheme.colors.brandAndAccentBackground else Color.Unspecified
  ) {
    Box(
      modifier = Modifier.clickable {
        // The caller's callback runs before the library updates the selection, so the callback
        // sees the state from before the tap.
        onClick(date)
        selectionState.onDateSelected(date)
      },
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = date.dayOfMonth.toString(),
        color = textColor,
        style = AppTheme.typography.paragraph1CapsBold
      )
    }
  }
}

@Composable
private fun MonthHeader(
  monthState: MonthState,
  modifier: Modifier = Modifier
) {
  Row(
    modifier
      .fillMaxWidth()
      .height(50.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Spacer(Modifier.width(20.dp))
    // The day is pinned to 1 so that a current date such as the 31st cannot roll a shorter month,
    // like February, into the next month under Calendar's lenient fields. Calendar months start at
    // zero while monthValue runs 1 to 12, so March (3) becomes 2.
    val calendar = Calendar.getInstance().apply {
      set(Calendar.DAY_OF_MONTH, 1)
      set(Calendar.MONTH, monthState.currentMonth.monthValue - 1)
      set(Calendar.YEAR, monthState.currentMonth.year)
    }
    // The month is formatted from a Calendar date built for the first of the month, then
    // uppercased to match the caps style.
    val localizedMonthName = monthStandaloneFormat.format(calendar.time)
      .uppercase()
    Text(text = localizedMonthName, style = AppTheme.typography.paragraph1CapsBold)
    Spacer(Modifier.width(8.dp))
    Text(text = monthState.currentMonth.year.toString(), style = AppTheme.typography.paragraph1CapsBold)
    Spacer(
      Modifier
        .fillMaxWidth()
        .weight(1f)
    )
    // minusMonths and plusMonths go across years. Stepping back from January gives December of the
    // previous year, and the calendar redraws from currentMonth.
    IconButton(
      modifier = Modifier
        .border(1.dp, AppTheme.colors.secondaryGridSeparator, CircleShape)
        .size(30.dp),
      onClick = { monthState.currentMonth = monthState.currentMonth.minusMonths(1) }
    ) {
      Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "KeyboardArrowLeft"
      )
    }
    Spacer(Modifier.width(16.dp))
    IconButton(
      modifier = Modifier
        .border(1.dp, AppTheme.colors.secondaryGridSeparator, CircleShape)
        .size(30.dp),
      onClick = { monthState.currentMonth = monthState.currentMonth.plusMonths(1) }
    ) {
      Icon(
        imageVector = Icons.Default.KeyboardArrowRight,
        contentDescription = "KeyboardArrowRight"
      )
    }
    Spacer(Modifier.width(10.dp))
  }
  Divider(color = AppTheme.colors.secondaryGridSeparator)
}

@Composable
private fun WeekHeader(
  daysOfWeek: List<DayOfWeek>,
  modifier: Modifier = Modifier
) {
  Row(modifier = modifier) {
    // Each weekday gets an equal share of the row width. Names use the device's default locale in
    // short form, uppercased.
    daysOfWeek.forEach { dayOfWeek ->
      Text(
        modifier = modifier
          .padding(top = 20.dp)
          .weight(1f)
          .wrapContentHeight(),
        text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.paragraph2Regular
      )
    }
  }
}

private val startIndex = 0
/**
 * One day in milliseconds minus one: 86,400,000 − 1 = 86,399,999. Added to a day's start value,
 * this reaches that day's last millisecond without touching the next day.
 */
private val dayEndOffsetMillis = TimeUnit.DAYS.toMillis(1) - 1

// Extends the selection with every day from its first date up to [end].
private fun List<LocalDate>.fillDateRange(end: LocalDate?): List<LocalDate> {
  // With no end date, the list is returned unchanged.
  if (end == null) return this
  // With nothing to extend from, the end date itself becomes the whole selection.
  if (isEmpty()) return listOf(end)

  // The result is a new list that runs from the first date to end, inclusive. Any dates after the
  // first are dropped and rebuilt. For example, first 3 March and end 5 March give offsets 0..2,
  // so the list is 3, 4 and 5 March. If end is before the first date, the range is empty and so is
  // the result.
  return LongRange(startIndex.toLong(), end.toEpochDay() - first().toEpochDay())
    .map { first().plusDays(it) }
}
