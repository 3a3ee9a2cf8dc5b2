package to.telnetor.android.ui.root.viewmodels

/**
 * One-off effects RootScreen carries out (GlobalComponents); after handling one it calls
 * RootViewModel.consumeEffect, which sets the value back to [Nothing].
 */
sealed class RootViewEffect {
    object Nothing : RootViewEffect()

    data class Snackbar(val message: String, val isError: Boolean) : RootViewEffect()

    /** Shows the complain dialog; [event] is sent back to the view model when the user confirms. */
    data class ComplainDialog(val event: RootEvent) : RootViewEffect()

    data class Navigate(val route: String, val navOptions: androidx.navigation.NavOptions? = null) : RootViewEffect()

    /** Opens an author's page from a link (its tags or media section): the typed route of the root's graph. */
    data class NavigateTo(val route: app.navigation.Author) : RootViewEffect()

    /** Shows the complaint form about [target] (a post, blog, comment or stream). */
    data class ComplaintSheet(val target: app.reactions2.ComplaintObject) : RootViewEffect()

    /** Shows the pin dialog of the stored post [postId] (its local id). */
    data class PostPinDialog(val postId: Long) : RootViewEffect()

    object AccessStorage : RootViewEffect()

    object RequiredUpdate : RootViewEffect()

    object ExpandPlayer : RootViewEffect()

    object RateUs : RootViewEffect()

    data class SupportMrgs(val url: String) : RootViewEffect()
}
