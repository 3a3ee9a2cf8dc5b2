package loginstate

/** What the phone sign-in screen has to carry out. */
interface LoginPhoneAction {

    /** Signed in: go to [route] ("Main", or "SendUserName" when a name is still needed). */
    data class ToAuthCode(val route: String) : LoginPhoneAction
}
