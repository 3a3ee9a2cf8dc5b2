package state

/** The profile screen's events. */
interface ProfileEvent {
    /** The user's avatar was changed, so the profile is refreshed shortly after. */
    data object AvatarChanged : ProfileEvent
}
