/*
 * Bundles notification settings data with a SubState value in one state object.
 */
package app.state

import app.blog.model.NotificationsSettings
import app.feed2.SubState

data class NotificationsSettingsState(val data: NotificationsSettings, val subState: SubState)
