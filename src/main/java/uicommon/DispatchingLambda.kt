/*
 * Packs several Compose content calls and one reaction action into a single lambda type, selected
 * by the kind field, with two captured values in payload and context whose meaning depends on
 * kind. For the composable kinds, the first invoke argument is the Composer and the second is
 * ignored; the captured values are cast back and forwarded to the matching view function. Kind 7
 * instead receives two reaction types, records a like event and asks the reactions interactor to
 * change the post's reaction. Any kind without its own branch falls through to the filter bar.
 */
package uicommon

import app.analytics.PostTracker
import blogs.BlogItem
import app.ui.helpers.AppHelpers
import app.post2.FeedPostViewState
import filters.FilterState
import filterviews.FilterViews
import androidx.compose.foundation.layout.PaddingValues
import app.ui6.AuthorItemViewState
import app.ui6.UserItemViewState
import navigation.NavController
import posts.PostState
import routes.Destination
import runtime.ComposableLambdas
import androidx.compose.runtime.Composer
import screens.AppNavigation
import screens.Placeholders
import sections.SectionAction
import sections.SectionItems
import app.subscriptions.state.AttachmentStat
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.domain.interactors.ReactionsInteractor
import to.telnetor.android.domain.models.ReactionType
import uicore.Modifier
import users.UserItems

// Shared two-argument lambda; [kind] selects which content or action it runs.
class DispatchingLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction: 7 from the tracker constructor, 3 from the modifier-and-padding
     * constructor, or whatever the general constructor is given.
     */
    @JvmField
    val kind: Int

    /**
     * Each invoke branch casts this to the type it expects, so a kind paired with a payload of
     * another type throws ClassCastException.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val context: Any?

    constructor(tracker: PostTracker, viewState: FeedPostViewState) {
        kind = 7
        payload = tracker
        context = viewState
    }

    /**
     * General constructor usable for any kind; callers must pair kind with a payload and context
     * of the types that kind's branch casts to.
     */
    constructor(payload: Any?, context: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.context = context
    }

    /**
     * Stores the modifier in context and the padding values in payload, the reverse of the
     * argument order.
     */
    constructor(modifier: Modifier, paddingValues: PaddingValues, flags: Int) {
        kind = 3
        context = modifier
        payload = paddingValues
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val stat = payload as AttachmentStat
                val modifier = context as Modifier
                val composer = p1 as Composer
                // Each composable branch passes a changed-flags value built by updateChangedFlags;
                // most use 1, while the placeholder branch uses 7.
                AttachmentStatViews.statItem(stat, modifier, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val navController = payload as NavController
                val destination = context as Destination
                val composer = p1 as Composer
                AppNavigation.navHost(navController, destination, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val author = payload as AuthorItemViewState
                val onClick = context as Function1<*, *>
                val composer = p1 as Composer
                AuthorItems.authorItem(author, onClick, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val modifier = context as Modifier
                val paddingValues = payload as PaddingValues
                val composer = p1 as Composer
                Placeholders.placeholder(modifier, paddingValues, composer, ComposableLambdas.updateChangedFlags(7))
                return Unit
            }
            4 -> {
                val user = payload as UserItemViewState
                val onClick = context as Function1<*, *>
                val composer = p1 as Composer
                UserItems.userItem(user, onClick, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val blog = payload as BlogItem
                val onClick = context as Function1<*, *>
                val composer = p1 as Composer
                SectionItems.blogSection(blog, onClick, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val action = payload as SectionAction
                val onAction = context as Function0<*>
                val composer = p1 as Composer
                SectionItems.actionSection(action, onAction, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                val tracker = payload as PostTracker
                val viewState = context as FeedPostViewState
                // Here p1 and p2 are the current and the newly selected reaction, not a composer
                // and flags.
                val currentReaction = p1 as ReactionType
                val selectedReaction = p2 as ReactionType
                // Tracking runs before the post identifiers are checked, so the like event is
                // recorded even if a !! below throws.
                PostTracker.track(tracker.source, UIType.like, tracker.position, tracker.postId, tracker.blogUrl)
                val reactionsInteractor: ReactionsInteractor =
                    AppHelpers.component().interactors().reactionsInteractor
                val postState: PostState = viewState.postState
                // Both identifiers must be non-null. A null serverId or blogUrl throws
                // NullPointerException, and the interactor is never called.
                val serverId = postState.post.serverId!!
                val blogUrl = postState.post.blogUrl!!
                reactionsInteractor.changeReaction(serverId, blogUrl, currentReaction, selectedReaction)
                return Unit
            }
            else -> {
                // Any kind not matched above, including negative values, renders the filter bar.
                val filterState = payload as FilterState
                val onChange = context as Function1<*, *>
                val composer = p1 as Composer
                FilterViews.filterBar(filterState, onChange, composer, ComposableLambdas.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
