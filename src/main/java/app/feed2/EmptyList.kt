package app.feed2

// Nothing loaded yet (shown as loading).
object EmptyList : SubState()
