package app.chat.event

/**
 * Base of the one-shot effects the chat screen's view model hands to the screen (scroll, go back,
 * open a blog, buy a subscription, send a donation message).
 */
abstract class SubscriptionAction
