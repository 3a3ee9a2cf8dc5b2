package app.ws

/**
 * The wrappers subscribed to each channel, by channel name; callers hold the registry's lock.
 */
internal class SubscriberSets {
    private val byChannel = HashMap<String, MutableSet<SubscriptionWrapper>>()

    fun subscribersOf(channel: String): MutableSet<SubscriptionWrapper> =
        byChannel.getOrPut(channel) { LinkedHashSet() }
}
