package app.blog.model

/** Asks the video player to seek back (the player notification's rewind action). */
data object Rewind : StopSignalType
