/*
 * Supplies the calendar widget's slot contents as top-level composable lambda values, so each is
 * created once and shared by every caller. The day cells and the month and week headers pass the
 * library's state straight on to the filter screen's own composables, while the container and the
 * arrow slots draw their content directly.
 */
package to.telnetor.android.ui.author.screens.filter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import java.time.DayOfWeek
import to.telnetor.mobile.R

val dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit = {
    FilterDay(it)
}

val monthHeader: @Composable ColumnScope.(MonthState) -> Unit = {
    MonthHeader(it)
}

val weekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = {
    WeekHeader(it)
}

val monthContainer: @Composable (content: @Composable (PaddingValues) -> Unit) -> Unit = { content ->
    Box {
        // Passes zero padding on every side, so the month content sits inside the Box without
        // insets.
        content(PaddingValues())
    }
}

/**
 * A null contentDescription leaves this arrow image, and the next one, unlabeled for accessibility
 * services.
 */
val previousMonthIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_arrow_left), contentDescription = null)
}

val nextMonthIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
}
