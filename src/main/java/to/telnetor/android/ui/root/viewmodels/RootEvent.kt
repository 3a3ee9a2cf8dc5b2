package to.telnetor.android.ui.root.viewmodels

import app.jobs.BottomNavTab

/**
 * Events for the root screen: sent by RootScreen and the screens inside it
 * (RootViewModel.onEvent) or through RootInteractor's event flow, which RootViewModel collects.
 */
sealed class RootEvent {
    /** The nav destination changed to [route]. */
    data class Navigate(val route: String) : RootEvent()

    /** A bottom bar tap: [current] is the tab shown before it (null when none), [clicked] the tapped one. */
    data class NavItemChanged(val current: BottomNavTab?, val clicked: BottomNavTab) : RootEvent()

    data class ShowAlert(val message: String, val isErrorAlert: Boolean) : RootEvent()

    /** A message to show; [fromApi] marks a message that reports a failed request. */
    data class Alert(val message: String, val fromApi: Boolean) : RootEvent()

    /** The complain menu item of a post ([isPost]) or of a blog: [authorName] is the blog url. */
    data class ComplainAction(val isPost: Boolean, val authorName: String, val targetId: String) : RootEvent()

    /** The complaint the user confirmed in the complain dialog. */
    data class SendComplaint(val isPost: Boolean, val blogUrl: String, val targetId: String) : RootEvent()

    object StoragePermissionDenied : RootEvent()

    object UpdateRequired : RootEvent()

    object ShowRateDialog : RootEvent()

    object FavoriteBlogsRequired : RootEvent()
}
