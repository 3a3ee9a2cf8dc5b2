package app.session

/** Clears what belongs to the signed-in user; AppContainer runs it when the user signs out. */
fun interface SessionCleaner {
    suspend fun clear()
}
