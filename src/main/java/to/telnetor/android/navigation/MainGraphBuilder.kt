/*
 * Registers the screens of the main navigation graph on a NavGraphBuilder, pairing each route
 * pattern with the composable it shows. The one NavHostController given to the constructor is
 * captured once and handed to most screens so they can navigate further. A few screens get
 * callbacks instead, or nothing at all. For routes with placeholders, the destination lambda reads
 * values from the back stack entry's arguments Bundle and converts them. It renders the screen
 * only when the required values are present, so a route missing them shows an empty destination.
 * Placeholders not declared with navArgument are typed as strings by Navigation and are read back
 * with getString.
 */
package to.telnetor.android.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.toRoute
import app.chat.ChatListScreen
import app.chat2.ServerId
import app.chat2.UserEntityId
import app.checkout.PostEditorScreen
import app.messages.NavigationRoute
import app.navigation.BuyPostKeys
import app.navigation.ImageViewRoute
import app.navigation.PostEditorRoute
import app.navigation.PostRoutes
import app.navigation.RouteUtils
import app.navigation.TrialRoute
import app.profile.MessageScreen
import app.render.renderChatRoute
import subscriptions.BuySubscriptionInput
import to.telnetor.android.ui.ImageViewInput
import to.telnetor.android.ui.audio.screens.AudioLoadedScreen
import to.telnetor.android.ui.audio.screens.AudioScreen
import to.telnetor.android.ui.browser.BrowserScreen
import to.telnetor.android.ui.buysubscription.BuySubscriptionScreen
import to.telnetor.android.ui.cyvilia.screen.BuyPostScreen
import to.telnetor.android.ui.donatpayment.screen.DonatPaymentScreen
import to.telnetor.android.ui.feed.screens.FeedView
import to.telnetor.android.ui.imageview.ImageViewScreen
import to.telnetor.android.ui.messages.contacts.ContactsScreen
import to.telnetor.android.ui.notifications.screens.NotificationsScreen
import to.telnetor.android.ui.income.screens.IncomeScreen
import to.telnetor.android.ui.post.screens.postScreen
import to.telnetor.android.ui.profile.screens.AccountSettingsScreen
import to.telnetor.android.ui.profile.screens.ProfileScreen
import to.telnetor.android.ui.profile.screens.aboutapp.AboutAppScreen
import to.telnetor.android.ui.profile.screens.blacklist.BlacklistScreen
import to.telnetor.android.ui.profile.screens.locale.LocaleScreen
import to.telnetor.android.ui.profile.screens.notifications.NotificationsSettingsScreen
import to.telnetor.android.ui.profile.screens.privacy.PrivacySettingsScreen
import to.telnetor.android.ui.profile.screens.support.SupportScreen
import to.telnetor.android.ui.search.SearchScreen
import to.telnetor.android.ui.subscriptions.screens.SubscriptionsScreen
import to.telnetor.android.ui.trial.TrialScreen
import to.telnetor.android.ui.youtube.YoutubeScreen
import videostream.VideoStreamScreen

/**
 * Because it is a function of NavGraphBuilder, an instance can be passed wherever a graph-building
 * lambda is expected.
 */
internal class MainGraphBuilder(private val navController: NavHostController) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
            // The destination lambdas below close over this one reference, so every screen
            // navigates with the same controller.
            val navHostController = navController

            // Routes without placeholders carry no arguments, and the screen gets only the
            // controller.
            builder.composable("Feed") {
                FeedView(navHostController)
            }
            // This content takes no controller.
            builder.composable("Notifications") {
                NotificationsScreen()
            }
            builder.composable("Subscriptions") {
                SubscriptionsScreen(navHostController)
            }
            builder.composable("Profile") {
                ProfileScreen(navHostController)
            }
            builder.composable("AccountSettings") {
                AccountSettingsScreen(navHostController)
            }
            builder.composable("NotificationsSettings") {
                NotificationsSettingsScreen(navHostController)
            }
            builder.composable("AboutApp") {
                AboutAppScreen(navHostController)
            }
            builder.composable("Support") {
                SupportScreen(navHostController)
            }
            builder.composable("Locale") {
                LocaleScreen(navHostController)
            }
            builder.composable("Blacklist") {
                BlacklistScreen(navHostController)
            }
            builder.composable("PrivacySettings") {
                // Instead of the controller, this screen gets two callbacks. The first pops the
                // back stack, and the second opens the Blacklist route registered above.
                PrivacySettingsScreen({ navHostController.popBackStack() }, { navHostController.navigate("Blacklist") })
            }
            builder.composable("MyIncome") {
                IncomeScreen(navHostController)
            }
            // Both the pattern and its argument list come from RouteUtils. The post reference is
            // parsed by RouteUtils.parsePostRef, and a null result renders nothing.
            builder.composable(PostRoutes.routePattern, RouteUtils.postNavArguments) { navBackStackEntry ->
                val postIdFromBundle = RouteUtils.parsePostRef(navBackStackEntry)
                // The value is read as a string and converted, so a missing or non-numeric value
                // such as "abc" becomes null and is passed on as openComment.
                val commentId = navBackStackEntry.arguments?.getString("comment_id")?.toLongOrNull()
                // Only the exact string "true" enables this. "True", "1" or a missing value all
                // give false.
                val inputCommentOnStart =
                    navBackStackEntry.arguments?.getString("input_comment_on_start") == "true"
                if (postIdFromBundle != null) {
                    postScreen(
                        postId = postIdFromBundle,
                        openComment = commentId,
                        inputCommentOnStart = inputCommentOnStart,
                        navigateBack = navHostController,
                    )
                }
            }
            // Buying a post reuses the post route's argument list and parsing, but under the
            // BuyPostKeys.BUY_POST_FIELDS pattern.
            builder.composable(BuyPostKeys.BUY_POST_FIELDS, RouteUtils.postNavArguments) { navBackStackEntry ->
                val postIdFromBundle = RouteUtils.parsePostRef(navBackStackEntry)
                if (postIdFromBundle != null) {
                    BuyPostScreen(postIdFromBundle, navHostController)
                }
            }
            builder.composable(
                "BuySubscription/{blog_server_id}/{level_server_id}",
                listOf(
                    navArgument("blog_server_id") { type = NavType.StringType },
                    navArgument("level_server_id") { type = NavType.StringType }
                ),
            ) { navBackStackEntry ->
                val bundle = navBackStackEntry.arguments
                // getString gives null both when the Bundle itself is absent and when the key is
                // missing.
                val blogServerId = bundle?.getString("blog_server_id")
                val levelServerId = bundle?.getString("level_server_id")
                // Both ids are needed to build the input. If either is missing, serverIds is null
                // and the destination stays blank.
                val serverIds = if (blogServerId != null && levelServerId != null) {
                    BuySubscriptionInput(blogServerId, levelServerId)
                } else {
                    null
                }
                if (serverIds != null) {
                    BuySubscriptionScreen(serverIds, navHostController)
                }
            }
            // This has the same shape as BuySubscription, except that the two ids go straight to
            // the screen with no wrapper object.
            builder.composable(
                "DonatPayment/{blog_server_id}/{target_server_id}",
                listOf(
                    navArgument("blog_server_id") { type = NavType.StringType },
                    navArgument("target_server_id") { type = NavType.StringType }
                ),
            ) { navBackStackEntry ->
                val bundle = navBackStackEntry.arguments
                val blogServerId = bundle?.getString("blog_server_id")
                val targetServerId = bundle?.getString("target_server_id")
                if (blogServerId != null && targetServerId != null) {
                    DonatPaymentScreen(blogServerId, targetServerId, navHostController)
                }
            }
            // Only link_id is declared here, as a nullable string that defaults to null. blog_url,
            // level_id and promo_id get no declaration and are read with getString.
            builder.composable(
                TrialRoute.routePattern,
                listOf(navArgument("link_id") { type = NavType.StringType; nullable = true; defaultValue = null }),
            ) { navBackStackEntry ->
                val bundle = navBackStackEntry.arguments
                val blogUrl = bundle?.getString("blog_url")
                val levelId = bundle?.getString("level_id")
                val promoId = bundle?.getString("promo_id")
                // blog_url, level_id and promo_id are required; link_id is optional.
                if (blogUrl != null && levelId != null && promoId != null) {
                    // bundle is non-null at this point because blogUrl was read from it. link_id
                    // can still be null.
                    TrialScreen(blogUrl, levelId, promoId, bundle.getString("link_id"), navHostController)
                }
            }
            builder.composable("ChatList") {
                ChatListScreen(navHostController)
            }
            builder.composable("Contacts") {
                ContactsScreen(navHostController)
            }
            // user_id and chat_server_id are optional query parameters, read as strings: a numeric user_id
            // opens the dialog with that user, else chat_server_id the dialog itself.
            builder.composable("Chat?user_id={user_id}&chat_server_id={chat_server_id}") { navBackStackEntry ->
                val bundle = navBackStackEntry.arguments
                // A missing, non-numeric or zero value ends up as 0, which fails the
                // greater-than-zero test below.
                val userId = bundle?.getString("user_id")?.toLongOrNull() ?: 0L
                val chatServerId = bundle?.getString("chat_server_id")
                renderChatRoute(
                    navHostController,
                    if (userId > 0L) UserEntityId(userId) else if (chatServerId != null) ServerId(chatServerId) else UserEntityId(-1L),
                )
            }
            // message_id (the message's local id) is an optional query argument; a missing one gives -1.
            builder.composable(
                "DonationMessage?message_id={message_id}",
                listOf(navArgument("message_id") { type = NavType.LongType; defaultValue = -1L }),
            ) { navBackStackEntry ->
                MessageScreen(navBackStackEntry.arguments?.getLong("message_id", -1L)!!, navHostController)
            }
            // The !! needs the arguments Bundle to exist. Thanks to the declared default, a route
            // without the query part still yields -1. The id is handed to NavigationRoute instead
            // of MessageScreen.
            builder.composable(
                "BuyMessage?message_id={message_id}",
                listOf(navArgument("message_id") { type = NavType.LongType; defaultValue = -1L }),
            ) { navBackStackEntry ->
                NavigationRoute(navBackStackEntry.arguments?.getLong("message_id", -1L)!!, navHostController)
            }
            // This is a type-safe destination. toRoute rebuilds the PostEditorRoute instance from
            // the entry's arguments so that postId can be read.
            builder.composable<PostEditorRoute> { navBackStackEntry ->
                PostEditorScreen(navHostController, navBackStackEntry.toRoute<PostEditorRoute>().postId)
            }
            builder.composable("Audio") {
                AudioScreen()
            }
            builder.composable("AudioLoaded") {
                AudioLoadedScreen()
            }
            builder.composable("Search") {
                SearchScreen(navHostController)
            }
            builder.composable(ImageViewRoute.route) { navBackStackEntry ->
                val bundle = navBackStackEntry.arguments
                // urls arrives as one comma-joined string, so "a,b" splits into [a, b]. An empty
                // string gives a single empty entry, and a URL holding a raw comma is split in
                // two.
                val urls = bundle?.getString("urls")?.split(',')
                // A missing or non-numeric index falls back to 0. The index is not checked against
                // the size of urls here.
                val beginWithIndex = bundle?.getString("begin_with_index")?.toIntOrNull() ?: 0
                if (urls != null) {
                    ImageViewScreen(ImageViewInput(beginWithIndex, urls), navHostController)
                }
            }
            // Without a blog_server_id nothing is shown.
            builder.composable("VideoStream/{blog_server_id}") { navBackStackEntry ->
                val blogServerId = navBackStackEntry.arguments?.getString("blog_server_id")
                if (blogServerId != null) {
                    // Unlike most screens, the video stream gets only the id and no controller.
                    VideoStreamScreen(blogServerId)
                }
            }
            builder.composable("YoutubeVideoScreen") {
                YoutubeScreen(navHostController)
            }
            builder.composable("Browser?url={url}") { navBackStackEntry ->
                BrowserScreen(navBackStackEntry.arguments?.getString("url").orEmpty(), navHostController)
            }
    }
}
