package app.ws

import kotlinx.coroutines.flow.Flow

/**
 * A channel subscription as the channel registry hands it out: [messages] gives the channel's
 * messages, [deliver] passes one message on, [dispose] lets go of it.
 */
internal interface RawSubscription {
    fun dispose()

    fun messages(): Flow<String>

    fun deliver(message: String)
}
