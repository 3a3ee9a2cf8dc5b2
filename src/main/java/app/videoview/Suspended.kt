package app.videoview

data class Suspended(
    val state: I4.d_2,
) : SourceHolder {

    /**
     * Cast once at construction; a non-Source value throws ClassCastException.
     */
    override val source: Source = state.c as Source

    override val videoView: VideoPresenterHost?
        get() = null
}
