package app.ui.post_editor

import android.opengl.GLES20
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Static helpers the callers reach under this name: the post-migration cleanup flag, the GL error
 * check of the video renderers and a preferences key factory.
 */
object PostEditorComposables {
    /**
     * Orphan-row cleanup is pending: set by the database migration that needs it, read and cleared
     * by the database open callback, which then runs the cleanup once.
     */
    @JvmStatic
    var isPreviewMode: Boolean = false

    /**
     * Throws when the last GL call (named by op) left an error flag set.
     */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x" + Integer.toHexString(error))
        }
    }

    /** The preferences key of a string set stored under name. */
    @JvmStatic
    fun stringSetKey(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)
}
