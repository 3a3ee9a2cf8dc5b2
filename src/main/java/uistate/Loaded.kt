package uistate

/**
 * A screen's state once its data is there (after the loading state); [content] is the data.
 */
data class Loaded<out T>(val content: T)
