/*
 * Provides the subscription handed out after the socket is closed. Unsubscribing and sending do
 * nothing, and its flow completes at once without items.
 */
package app.ws

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object NoopWsSubscription : Subscription {
    override fun unsubscribe() = Unit

    override fun flow(): Flow<String> = emptyFlow()

    override fun onMessage(message: String) = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoopWsSubscription) return false
        return true
    }

    override fun hashCode(): Int {
        return -1904661720
    }

    override fun toString(): String {
        return "TelnetorWsSubscriptionStub"
    }
}
