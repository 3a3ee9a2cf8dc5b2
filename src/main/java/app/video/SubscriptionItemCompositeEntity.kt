package app.video

import app.cache.entities.PhotoEntity

// Subscriptions
data class SubscriptionItemCompositeEntity(
    val positionId: Long,
    val position: Long,
    val _id: Long,
    val name: String,
    val title: String,
    val blogUrl: String,
    val photo: PhotoEntity,
)
