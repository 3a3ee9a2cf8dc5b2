package timing

/**
 * A flag with the time it was set (written from its caller, UserWritesPublishCollector): the last
 * typing state published and when, so a repeat within a few seconds can be dropped.
 */
class TimedFlag {
    var value: Boolean = false

    /** System.currentTimeMillis() when [value] was set. */
    var timestamp: Long = 0L
}
