package model

/**
 * A stored stream looked up by its server id, or, without one, by its local row id.
 */
data class StreamQuery(val streamServerId: String?, val localId: Long? = null)
