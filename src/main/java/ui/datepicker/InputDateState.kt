/*
 * Snapshot published by the picker: display texts, the moment in epoch milliseconds, and whether
 * it was already past.
 */
package ui.datepicker

import app.ui.common2.ContentRenderer

data class InputDateState(
    val dateText: ContentRenderer,
    val timeText: ContentRenderer,
    val date: Long,
    val isError: Boolean,
)
