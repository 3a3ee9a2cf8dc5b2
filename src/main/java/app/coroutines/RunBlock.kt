/*
 * Runs the suspending block in the caller's coroutine and returns its result.
 */
package app.coroutines

suspend fun <T> runBlock(block: suspend () -> T) = block()
