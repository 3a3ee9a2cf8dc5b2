/*
 * Stores the surface handed to the callback in the shared Ref for later readers.
 */
package one.video.gl

import android.view.Surface
import kotlin.jvm.internal.Ref

internal class RendererThreadAttachInputSurface(private val inputSurface: Ref.ObjectRef<Surface?>) : (Surface) -> Unit {

    override fun invoke(it: Surface) {
        inputSurface.element = it
    }
}
