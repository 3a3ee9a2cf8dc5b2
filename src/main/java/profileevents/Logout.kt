package profileevents

import state.ProfileEvent

/** The profile's log-off click: the user is signed out (LogoutInteractor). */
data object Logout : ProfileEvent
