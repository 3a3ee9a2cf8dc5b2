package dimens

// Receives the events a screen sends to its view model or controller.
fun interface EventHandler<in T> {
    fun onEvent(event: T)
}
