package app.feedback

import to.telnetor.android.domain.interactors.InteractorAction

/**
 * An event of the rate dialog (a rating picked, report text typed, a step or button action),
 * handled by RateViewModel.
 */
abstract class FeedbackEvent : InteractorAction
