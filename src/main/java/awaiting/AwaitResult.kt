package awaiting

/**
 * How an update was being waited for: not at all (NoWaitMode) or with a wait (WaitingMode).
 */
sealed interface WaitMode

object NoWaitMode : WaitMode {
    override fun toString(): String = "NoWaitMode"
}

object WaitingMode : WaitMode {
    override fun toString(): String = "WaitingMode"
}

/**
 * The mode of the update running when the wait ended, and the start time and mode of the update
 * that was started for it; either may be absent.
 */
data class AwaitInfo(
    val current: WaitMode?,
    val started: Pair<Long, WaitMode>?,
)

/**
 * Result of waiting for an update: completed (with what was seen) or timed out.
 */
sealed interface AwaitResult

data class AwaitCompleted(val info: AwaitInfo) : AwaitResult

object AwaitTimeout : AwaitResult {
    override fun toString(): String = "AwaitTimeout"
}
