package app.common.state

/**
 * What waiting on one task gave: it timed out, there was nothing to wait for, or its completion
 * was awaited.
 */
sealed interface AwaitOutcome

data object AwaitTimedOut : AwaitOutcome

data object ValueResultState : AwaitOutcome

data object AwaitedCompletion : AwaitOutcome
