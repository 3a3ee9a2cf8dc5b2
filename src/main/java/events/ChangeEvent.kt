package events

import app.timesync.EventDispatcher

/**
 * The change event of a cursor window ([source]): notifyChanged runs [onChange] and then hands
 * the change to the listeners (the data sources reading the window, see EventDispatcher kind 4).
 */
class ChangeEvent(source: Any, private val onChange: () -> Unit) {
    private val listeners = EventDispatcher(4, source)

    fun addListener(listener: Any) = listeners.addOrDefer(listener)

    fun removeListener(listener: Any) = listeners.removeOrDefer(listener)

    fun notifyChanged() {
        onChange()
        listeners.dispatch(Unit)
    }
}
