package app.blog.model

/** A job not started yet; only a pending outcome may be replaced by the first real one. */
object Pending : Outcome()
