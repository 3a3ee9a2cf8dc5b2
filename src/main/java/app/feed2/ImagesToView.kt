package app.feed2

/** Images to open in the viewer: their urls and the one to begin with. */
data class ImagesToView(
    val urls: List<String>,
    val beginWithIndex: Int,
)
