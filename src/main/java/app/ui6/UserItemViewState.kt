/*
 * Immutable data for a user row; description defaults to null when absent.
 */
package app.ui6

import app.cache.entities.PhotoEntity

data class UserItemViewState(
    val id: Long,
    val avatar: PhotoEntity,
    val text: String,
    val description: String? = null
)
