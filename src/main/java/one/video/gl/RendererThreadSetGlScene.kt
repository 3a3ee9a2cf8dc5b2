package one.video.gl

import shader.GL2Program

/**
 * Create the shader program of the GLScene.
 */
internal class RendererThreadSetGlScene(private val glScene: GLScene) : () -> Unit {

    /**
     * The cast throws ClassCastException unless the scene is a PlainGLScene.
     */
    override fun invoke() {
        (glScene as PlainGLScene).prg = GL2Program()
    }
}
