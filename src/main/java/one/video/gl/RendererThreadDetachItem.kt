/*
 * Wraps the release of one RendererItem as a job with no arguments.
 */
package one.video.gl

internal class RendererThreadDetachItem(private val item: RendererItem) : () -> Unit {

    override fun invoke() {
        item.release()
    }
}
