/*
 * Provides a property delegate whose behaviour depends on kind. With 0, values are
 * ConnectedWsChannel, and a real change cancels the old channel's scope and message job before the
 * new value is stored. With 1, values are pairs, and the old pair's job is cancelled after a
 * change. Any other kind acts as a plain observable.
 */
package app.ws

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class JobPairObservable<T>(private val kind: Int, initialValue: T) : ObservableProperty<T>(initialValue) {

    override fun beforeChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ): Boolean {
        if (kind != 0) return super.beforeChange(property, oldValue, newValue)
        // Returning false keeps the equal old value, so a running channel is not cancelled.
        if (oldValue == newValue) return false

        // Отменяем предыдущие задачи при замене канала
        (oldValue as ConnectedWsChannel?)?.let { (channel, messagesJob) ->
            channel.scope.cancel()
            messagesJob.cancel()
        }
        return true
    }

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (kind != 1) {
            super.afterChange(property, oldValue, newValue)
            return
        }
        // Отменяем задачу из предыдущей пары при замене значения
        val oldPair = oldValue as Pair<*, *>?
        if (oldValue != newValue && oldPair != null) {
            (oldPair.second as Job?)?.cancel()
        }
    }
}
