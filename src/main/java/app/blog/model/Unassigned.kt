/*
 * Blog event that carries only a Uri.
 */
package app.blog.model

import android.net.Uri

data class Unassigned(val uri: Uri) : BlogEvent
