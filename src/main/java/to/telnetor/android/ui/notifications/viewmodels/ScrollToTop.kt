package to.telnetor.android.ui.notifications.viewmodels

/**
 * Effect of the notifications screen: new notifications arrived above the first visible one, so
 * the list scrolls back to the top.
 */
object ScrollToTop
