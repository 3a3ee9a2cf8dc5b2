package state

/** The profile screen's event: the user's avatar was changed, so the profile is refreshed shortly after. */
object ProfileEvent
