package to.telnetor.android.ui.videostream

/** The status line of a stream: a fixed text ([Static]) or a countdown to its start ([Timer]). */
sealed interface StreamFlag
