/*
 * Carries out one AuthorAction for the author screen by navigating, opening a bottom sheet or
 * sharing the blog, and it sends an analytics event before the sheet and share cases. The class is
 * itself a suspend block that takes a CoroutineScope, so it can be passed straight to launch.
 * After every action except BlogStateNone it starts ClearStateRoutine in the view model's scope.
 */
package app.author.ui

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.routes.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.author.coroutines.ClearStateRoutine
import app.blog.viewstate.AuthorAction
import app.blog.viewstate.BlogStateNone
import app.blog.viewstate.BloggerDonateAction
import app.blog.viewstate.BloggerSubscriptionAction
import app.blog.viewstate.BuySubscription
import app.blog.viewstate.OpenChat
import app.blog.viewstate.OpenPostEditor
import app.blog.viewstate.ShareBlog
import app.lambda.SheetStateHolder
import app.navigation.ChatKeys
import app.navigation.PostEditorRoute
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class AuthorActionCollector(
    private val action: AuthorAction,
    private val messenger: NavController,
    private val subscriptionNav: SheetStateHolder,
    private val donateNav: SheetStateHolder,
    private val router: Any,
    private val resources: Resources,
    private val context: Context,
    private val viewModel: AuthorViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            // Returning here also skips the ClearStateRoutine launch at the end, so BlogStateNone
            // leaves the view model state as it is.
            BlogStateNone -> return

            is OpenChat ->
                messenger.navigate(ChatKeys.chatKey(action.userId))

            is OpenPostEditor ->
                messenger.navigate(PostEditorRoute(null))

            // Both sheet branches log a page_impression before showing their sheet, and they
            // differ only in page type and in which holder they open.
            BloggerSubscriptionAction -> {
                val event = AnalyticsEvent("page_impression", null)
                event.put("ui_type", PageType.blogger_subscription_page)
                AnalyticsEvents.send(event)
                subscriptionNav.show()
            }

            BloggerDonateAction -> {
                val event = AnalyticsEvent("page_impression", null)
                event.put("ui_type", PageType.blogger_donate_page)
                AnalyticsEvents.send(event)
                donateNav.show()
            }

            is ShareBlog -> {
                // The blog URL is both the click event's second argument and its owner_id.
                val blogUrl = action.blogEntity.url
                val event = AnalyticsEvent("click", blogUrl)
                event.put("ui_type", UIType.share)
                event.put("page_type", PageType.blogger_page)
                event.put("owner_type", OwnerType.blogger)
                event.put("owner_id", blogUrl)
                AnalyticsEvents.send(event)
                AppHelpers.shareEntity(context, action.blogEntity)
            }

            is BuySubscription -> {
                val blogServerId = action.blogServerId
                val levelServerId = action.levelServerId
                // The ids go straight into the route path, so blog 42 and level 7 give
                // BuySubscription/42/7.
                messenger.navigate("BuySubscription/$blogServerId/$levelServerId")
            }
        }

        // This is launched in viewModelScope rather than the given scope, so the clear runs as a
        // separate job that is not cancelled together with the caller's scope.
        viewModel.viewModelScope.launch(block = ClearStateRoutine(viewModel))
    }
}
