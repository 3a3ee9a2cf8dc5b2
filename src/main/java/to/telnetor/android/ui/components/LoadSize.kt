package to.telnetor.android.ui.components

// The size an image is requested at (the mw/mh query parameters): in pixels, in dp, a pixel
// width with a dp height, or left to the server.
sealed class LoadSize {
    data class Pixels(val width: Int?, val height: Int?) : LoadSize()
    data class Dp(val width: androidx.compose.ui.unit.Dp?, val height: androidx.compose.ui.unit.Dp?) : LoadSize()
    data class Mixed(val width: Int?, val height: androidx.compose.ui.unit.Dp?) : LoadSize()
    object Unspecified : LoadSize()
}
