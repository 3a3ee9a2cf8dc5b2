package app.blog.model

/** Asks the video player to seek forward (the player notification's fast-forward action). */
data object FastForward : StopSignalType
