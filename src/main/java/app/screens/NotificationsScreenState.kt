/*
 * Pairs the notifications list, whose elements may be of any type, with an isRefreshing flag. Data
 * class equality compares both values.
 */
package app.screens

data class NotificationsScreenState(
    val notifications: List<*>,
    val isRefreshing: Boolean
)
