package app.blog.model

/** A running job's share done, 0 to 1. */
data class Progress(@JvmField val progress: Float) : Outcome()
