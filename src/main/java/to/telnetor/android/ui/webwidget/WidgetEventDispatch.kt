/*
 * Passes a widget event unchanged to the given events handler.
 */
package to.telnetor.android.ui.webwidget

import events.WidgetEventsHandler

internal fun dispatchWidgetEvent(
    eventsHandler: WidgetEventsHandler,
    event: WidgetEvent,
) {
    eventsHandler.handleEvent(event)
}
