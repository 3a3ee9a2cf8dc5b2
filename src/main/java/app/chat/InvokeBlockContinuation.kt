/*
 * Runs a suspending block in the caller's coroutine and returns Unit.
 */
package app.chat

internal suspend fun invokeBlock(block: suspend () -> Unit): Unit =
    block()
