/*
 * Holds the tracking parts built from one context and auth session. Storage and the dispatcher are
 * built on first use, and the dispatcher pulls in storage; the rest are built with the object.
 * setClientId keeps the client id in a property map capped at 63 entries.
 */
package app.scheduling

import android.content.Context
import app.auth.AuthSession
import app.videostream.ui.CompositeHolder
import errors.ErrorType2
import kotlin.text.A_2
import tasks.ExecutorHolder
import tracer.TracerProperties

class TrackingComponents(context: Context, val configuration: AuthSession) {

    val applicationContext: Context = context.applicationContext

    val lazyStorage = lazy(LazyThreadSafetyMode.NONE) {
        Storage()
    }

    /**
     * With LazyThreadSafetyMode.NONE, first access must come from one thread. Reading this value
     * also builds storage if it is not built yet.
     */
    val lazyDispatcher = lazy(LazyThreadSafetyMode.NONE) {
        Dispatch(configuration, lazyStorage.value)
    }

    val clientIdCache = TracerProperties()

    val sessionStore = CompositeHolder(context)

    val executor = ExecutorHolder(configuration.tertiary)

    val contextStore = ErrorType2(context)

    fun setClientId(clientId: String?) {
        // Both key and value go through A_2.y with a limit of 31
        val key = A_2.y(31, "ClientId")
        // A null clientId only removes the stored entry.
        val value = if (clientId != null) A_2.y(31, clientId) else null
        // The lock makes remove, put and trim act as one step.
        synchronized(clientIdCache.properties) {
            val oldValue = clientIdCache.properties.remove(key)
            if (value != null) {
                clientIdCache.properties.put(key, value)
                // Only a new key grows the map; a 64th distinct key drops the entry the iterator
                // yields first, which leaves 63.
                if (oldValue == null && clientIdCache.properties.size > 63) {
                    val iterator = clientIdCache.properties.entries.iterator()
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

}
