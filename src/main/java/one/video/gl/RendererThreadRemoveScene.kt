/*
 * Wraps the release of one GLScene as a job with no arguments.
 */
package one.video.gl

internal class RendererThreadRemoveScene(private val glScene: GLScene) : () -> Unit {

    override fun invoke() {
        glScene.release()
    }
}
