/*
 * Feed event for a click on a standalone notification, carrying its cache entity.
 */
package app.blog.model

import app.cache.entities.NotificationEntity

data class ClickStandaloneNotification(val notification: NotificationEntity) : FeedEvent
