package loginstate

import ru.pelraro.libverify.controls.VerificationController

/**
 * The phone sign-in screen: the verification step shown and the action to carry out (null when
 * there is none).
 */
data class LoginPhoneViewState(
    val verificationState: VerificationController.State = VerificationController.State.ENTER_PHONE,
    val action: LoginPhoneAction? = null,
)
