/*
 * Gives each settings category the drawable and string resource that draw its entry, so a category
 * is described once and read wherever its row or title is needed. The privacy screen uses
 * PRIVACY's name for its title and BLACKLIST's name for its link row.
 */
package to.telnetor.android.ui.profile.models

import to.telnetor.android.R

/**
 * Both values are Android resource ids and mean nothing until they are resolved through the app's
 * resources.
 */
enum class SettingsCategoryType(
    val iconResId: Int,
    val nameResId: Int,
) {
    MY_PAGE(
        iconResId = R.drawable.ic_item_profile,
        nameResId = R.string.settings_category_my_page,
    ),
    ACCOUNT_SETTINGS(
        iconResId = R.drawable.ic_12__setting,
        nameResId = R.string.settings_category_account_settings,
    ),
    PRIVACY(
        iconResId = R.drawable.ic_item_privacy,
        nameResId = R.string.settings_category_privacy,
    ),
    NOTIFICATIONS(
        iconResId = R.drawable.ic_16_notifications,
        nameResId = R.string.settings_category_notifications,
    ),
    BLACKLIST(
        iconResId = R.drawable.ic_item_block,
        nameResId = R.string.settings_blacklist,
    ),
    SUPPORT(
        iconResId = R.drawable.ic_10__question_filled,
        nameResId = R.string.settings_support,
    ),
    LANGUAGE(
        iconResId = R.drawable.ic_16_language,
        nameResId = R.string.settings_language,
    ),
    ABOUT(
        iconResId = R.drawable.ic_about,
        nameResId = R.string.settings_category_about,
    ),
    DEBUG(
        iconResId = R.drawable.ic_23_rate_app,
        nameResId = R.string.settings_debug_screen,
    )
}
