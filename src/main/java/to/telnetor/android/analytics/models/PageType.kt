/*
 * Enumerates the screens, dialogs and UI areas that analytics can name as a page, with @Keep
 * holding their names.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
enum class PageType {
    none, auth_reg_page, auth_reg_phone_page, auth_reg_phone_sms_code_input, feed_page, notification_page, subscriptions_page, search_page,
    profile_page, profile_settings_page, profile_notify_page, locale_page, block_list_page, support_page, about_page, post_page, blogger_page, error_page,
    tapbar, blogger_subscription_page, blogger_about_page, blogger_donate_page, required_update_page, audio_page, downloaded_audio_page, audio_queue,
    audio_player_page, rate_dialog, chat, vk_video_fullscreen, video_page, downloaded_video_page, video_stream, image, post_editor
}
