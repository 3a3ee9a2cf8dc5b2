package to.telnetor.android.ui.profile.screens.support

import to.telnetor.android.ui.SupportSubmitState

/** One input of the support form: its text, whether it is invalid, whether it can be edited. */
data class FieldState(val value: String, val hasError: Boolean, val enabled: Boolean) {
    companion object {
        val Empty = FieldState("", false, true)
    }
}

/**
 * The support form: every [SupportScreenField] with its state, and whether the appeal can be sent.
 */
data class SupportState(
    val fields: Map<SupportScreenField, FieldState>,
    val sendStatus: SupportSubmitState,
)

/** What the support screen sends its view model. */
sealed class SupportEvent {
    data class FieldChanged(val field: SupportScreenField, val value: String) : SupportEvent()
    object Submit : SupportEvent()
}

/** One-off effects of the support view model: the appeal was sent, or an error to show. */
sealed class SupportEffect {
    object AppealSent : SupportEffect()
    data class Error(val msgResId: Int) : SupportEffect()
}
