/*
 * Pairs a Subscriber record with a User; both fields are non-null.
 */
package app.video

import app.cache.entities.Subscriber
import app.cache.entities.User

data class SubscriberCompositeEntity(
    val subscriber: Subscriber,
    val user: User,
)
