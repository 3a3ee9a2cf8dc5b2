package blacklist

/**
 * What the blacklist screen shows once loaded: the blocked users, in the order the blacklist flow
 * gives them (ActionCollector kind 5 wraps each emitted list).
 */
data class BlacklistContent(val users: List<*>)
