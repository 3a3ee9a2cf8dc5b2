package app.feedback

/** A step of the rate dialog (FeedbackTarget's FIRST, SECOND, THIRD) that RateViewModel shows. */
abstract class FeedbackBase
