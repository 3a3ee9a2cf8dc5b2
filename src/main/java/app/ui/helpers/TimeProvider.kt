package app.ui.helpers

/** The wall clock in epoch milliseconds, under the names its callers use. */
object TimeProvider {
    fun now(): Long = System.currentTimeMillis()

    fun nowMillis(): Long = System.currentTimeMillis()

    fun currentTime(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
