/*
 * Wraps a map of notification settings whose keys and values are untyped.
 */
package app.blog.model

data class NotificationsSettings(val settings: Map<*, *>)
