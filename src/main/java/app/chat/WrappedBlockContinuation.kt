package app.chat

/**
 * Runs the given suspend block and returns its result.
 */
internal suspend fun wrappedBlock(block: suspend () -> Any?) = block()
