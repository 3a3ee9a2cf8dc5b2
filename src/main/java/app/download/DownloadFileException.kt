package app.download

import java.io.IOException

/**
 * A downloaded file that cannot be opened for playback (no entity, wrong state, no path or IV).
 * An IOException, so the data source's open reports it like any other read failure.
 */
class DownloadFileException(message: String) : IOException(message)
