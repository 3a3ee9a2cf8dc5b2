package one.video.gl

/**
 * Run the prerender job, if exists, and request render for all items in scene.
 */
internal class GLSceneRequestRender(
    private val prerenderJob: (() -> Unit)?,
    private val scene: GLScene
) : () -> Unit {

    override fun invoke() {
        // The prerender job runs before any item is asked to render.
        prerenderJob?.invoke()
        scene.items.forEach { it.requestRender() }
    }
}
