package one.video.gl

/**
 * Release all items and all GLScenes
 */
internal class RendererThreadRelease(private val thread: RendererThread) : () -> Unit {

    override fun invoke() {
        // Items are released first, then every scene; neither collection is cleared here.
        thread.itemsByOwner.forEach { it.value.release() }
        thread.scenes.forEach { it.release() }
    }
}
