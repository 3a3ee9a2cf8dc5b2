package backoff

/**
 * Holds the time (System.currentTimeMillis) before which no new attempt is made; 0 means no
 * hold-off.
 */
class BackoffTimer {
    @Volatile
    var retryAt: Long = 0L
}
