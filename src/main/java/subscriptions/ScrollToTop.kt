package subscriptions

/**
 * Effect of the subscriptions screen: the tab was tapped again while showing, so the list scrolls
 * back to the top.
 */
object ScrollToTop
