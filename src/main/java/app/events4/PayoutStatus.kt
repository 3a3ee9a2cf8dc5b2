package app.events4

/**
 * The payout system of a payout event, matched by name (ignoring case) against the event's
 * targetServerId. No file in the tree names a system, so every payout maps to UNKNOWN until one
 * is added here.
 */
enum class PayoutStatus {
    UNKNOWN,
}
