package app.feed2

// State of a screen part loaded from the network: EmptyList while loading, ChatMessageResult with
// the loaded value, ErrorResult with the failure.
sealed class SubState
