/*
 * Enumerates the UI elements and user actions that analytics can record, with @Keep preserving the
 * names.
 */
package to.telnetor.android.analytics.models

import androidx.annotation.Keep

@Keep
enum class UIType {
    /**
     * Constants are lowercase with underscores and include some that share names with PageType
     * (blogger_page, profile_notify_page); the two enums are separate types, so equal names do not
     * make equal values.
     */
    reg_button, get_a_code_button, primary_button, search_button, search_result, history, popular, like,
    comment, comment_sending, share, details, post_click, audio_click, object_click, actor, log_off, blogger_page, account_settings,
    profile_notify_page, support, about, blacklist, locale, change_photo, change_name, save_changes, send_support_message, donate,
    subscription_button, filter, subscribe, unsubscribe, resubscribe, follow, unfollow, notification, reconnect_button, error_refresh_button,
    update_button, download, downloaded, play, pause, next, previous, delete, listen, rate_select_rating, rate_send_report, rate_close,
    rate_open_report, rate_open_store, mute
}
