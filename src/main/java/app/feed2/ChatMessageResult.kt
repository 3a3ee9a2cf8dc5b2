package app.feed2

// The loaded value.
data class ChatMessageResult<T>(val value: T) : SubState()
