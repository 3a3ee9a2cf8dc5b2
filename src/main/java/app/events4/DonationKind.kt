package app.events4

/**
 * Where a blog donation was made: on a post, towards a target, in a dialog, or on the profile
 * (also for a missing or unknown type).
 */
enum class DonationKind {
    POST,
    TARGET,
    DIALOG,
    PROFILE,
}
