package app.ui.common2

import androidx.compose.runtime.Composer

/**
 * The empty text. Kotlin callers use it as an object, Java callers as EmptyContent.INSTANCE.
 * (EmptyContent.java is the decompiled copy of this object and stays out of the build.)
 */
object EmptyContent : ContentRenderer() {

    /** Always returns the empty string after opening and closing a replace group on the composer. */
    override fun render(composer: Composer): String {
        composer.startReplaceGroup(-1565759884)
        composer.endReplaceGroup()
        return ""
    }

    /** A constant hash fits equals, which treats every EmptyContent as equal. */
    override fun hashCode(): Int = 928362021

    override fun equals(other: Any?): Boolean = other is EmptyContent

    override fun toString(): String = "Empty"
}
