/*
 * Holds the profile screen's user, avatar and blog data with display flags; progress and
 * avatar-updated flags default to false.
 */
package app.state

data class ProfileScreenState(
    val userId: String,
    val userName: String,
    val avatarUrl: String?,
    val avatarIcon: Int?,
    val isBlogger: Boolean,
    val blogUrl: String,
    val hasExtraStorage: Boolean,
    val showMyIncome: Boolean,
    val showProgress: Boolean = false,
    /** Set after an avatar change (ProfileUpdateDelay). */
    val isUserAvatarUpdated: Boolean = false
)
