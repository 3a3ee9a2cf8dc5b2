package app.sync3

/**
 * toString prints the name Counter rather than ChatCounter2.
 */
data class ChatCounter2(
    val chat: ChatCounter,
    val message: MessageCounter
) {
    override fun toString() = "Counter(chat=$chat, message=$message)"
}
