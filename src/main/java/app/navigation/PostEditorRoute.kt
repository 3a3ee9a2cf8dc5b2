/*
 * Serializable route class with one optional field, postId, which is null when omitted.
 */
package app.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PostEditorRoute(
    val postId: Long? = null
)
