package to.telnetor.android.ui.videostream

/**
 * The stream this screen shows, looked up in the database: found, missing, or displaced by a
 * newer stream of the same blog.
 */
sealed interface StreamLookupResult

data class StreamFound(val loaded: LoadedStream) : StreamLookupResult

object StreamMissing : StreamLookupResult

object StreamDisplaced : StreamLookupResult
