/*
 * Groups calendar composables: the first three forward their single argument to
 * CalendarComposables, and the two title functions render a title inside an animated content
 * scope. AnimatedTitle draws one ellipsized line in the primary button style, while
 * AnimatedTitleOrNull emits nothing for a null title and otherwise hands it to
 * RepliesFetcher.titleContent.
 */
package app.ui6

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.a_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme

object CalendarSlot {
    @Composable
    fun CalendarDay(month: Any) {
        CalendarComposables.MonthHeader(month = month)
    }

    @Composable
    fun CalendarList(items: List<Any>) {
        CalendarComposables.WeekdayRow(daysOfWeek = items)
    }

    @Composable
    fun CalendarEvent(day: Any) {
        CalendarComposables.DayCell(day = day)
    }

    @Composable
    fun AnimatedContentScope.AnimatedTitle(title: String) {
        // Turning softWrap off and allowing one line keeps the title on a single line, cut with an
        // ellipsis when it is too long.
        Text(text = title,
            modifier = a_2.c(Modifier),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.buttonPrimary)
    }

    @Composable
    fun AnimatedContentScope.AnimatedTitleOrNull(title: String?) {
        if (title != null) {
            RepliesFetcher.titleContent(title)
        }
    }
}
