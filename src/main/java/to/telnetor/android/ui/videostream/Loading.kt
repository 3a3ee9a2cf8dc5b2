package to.telnetor.android.ui.videostream

/**
 * The stream screen before its first load has a result.
 */
object Loading : VideoStreamState {
    override fun toString(): String = "Loading"
}
