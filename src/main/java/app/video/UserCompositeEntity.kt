/*
 * Pairs a User with an avatar PhotoEntity; both fields are required.
 */
package app.video

import app.cache.entities.PhotoEntity
import app.cache.entities.User

data class UserCompositeEntity(
    val userEntity: User,
    val avatar: PhotoEntity,
)
