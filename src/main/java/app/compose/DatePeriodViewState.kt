/*
 * Holds a titled item's state with optional from and to values, both null by default; it is
 * visible only when enabled.
 */
package app.compose

import app.ui.common2.ContentRenderer

public data class DatePeriodViewState(
    override val title: ContentRenderer,
    override val text: ContentRenderer,
    val enabled: Boolean = true,
    val from: Long? = null,
    val to: Long? = null,
) : TitledTextItem {
    override val isVisible: Boolean = enabled
}
