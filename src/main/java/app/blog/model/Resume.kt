package app.blog.model

/** Asks the video player to resume (the player notification's resume action). */
data object Resume : StopSignalType
