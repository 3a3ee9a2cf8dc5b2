package app.sync3

/**
 * toString prints the class name, Counter.
 */
data class Counter(
    val chat: ChatCounter,
    val message: MessageCounter
) {
    override fun toString() = "Counter(chat=$chat, message=$message)"
}
